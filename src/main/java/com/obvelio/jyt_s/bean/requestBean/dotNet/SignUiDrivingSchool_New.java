/*
 * Collects the fields for adding a driving-school sign-up and reports addDataInfo as its command
 * type. The fields are phone, region id, user name, class id, sex, real name and school code, all
 * held as strings and null until set.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class SignUiDrivingSchool_New extends DotNetRequestBean {

    /**
     * 手机号
     */
    private String phone;
    /**
     * 地区id
     */
    private String zoneid;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 班级id
     */
    private String classcurr_id;
    /**
     * 性别
     * 男：M
     * 女：F
     */
    private String sex;
    /**
     * 姓名
     */
    private String name;
    /**
     * 驾校编号
     */
    private String inscode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClasscurr_id() {
        return classcurr_id;
    }

    public void setClasscurr_id(String classcurr_id) {
        this.classcurr_id = classcurr_id;
    }

    public String getSex() {
        return sex;
    }

    /**
     * The field comment expects the single-letter codes "M" or "F". This setter stores any string
     * unchecked, so a caller must pass one of those two codes itself.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInscode() {
        return inscode;
    }

    /**
     * inscode is a String code, so a school number is passed as text exactly as the caller holds
     * it.
     */
    public void setInscode(String inscode) {
        this.inscode = inscode;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.addDataInfo;
    }
}
