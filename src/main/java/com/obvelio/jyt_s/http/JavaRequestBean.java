/*
 * Base for Java requests posted to app/ or busi/. The method is the class's simple name plus
 * .action. baseUrl refreshes district and stunum from the current user, then returns the current
 * city's theory_url or a default.
 */
package com.obvelio.jyt_s.http;

import android.text.TextUtils;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.bean.dataBean.User;

public abstract class JavaRequestBean extends RequestBean {
    protected int type = 0;
    private String clientType = "android";
    private String district;
    private String stunum;
    /**
     * Static, so the device ID is fetched on first use and then shared by every instance.
     */
    private static String uuid;

    public String getUuid() {
        if (uuid == null) {
            uuid = JYTApplication.mApplication.getDeviceID();
        }
        return uuid;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStunum() {
        return stunum;
    }

    public void setStunum(String stunum) {
        this.stunum = stunum;
    }

    @Override
    public String baseUrl() {
        User mUser = JYTApplication.getUser_2();
        // With no user, district and stunum fall back to "0"; this assignment runs on every
        // baseUrl call.
        district = mUser == null ? "0" : mUser.getCityId();
        stunum = mUser == null ? "0" : mUser.getResId();
        return JYTApplication.getMusercity() == null || JYTApplication.getMusercity().getTheory_url() == null ? "http://learning.example/" : JYTApplication.getMusercity().getTheory_url();
    }

    @Override
    public final String method() {
        return getClass().getSimpleName().concat(getAction());
    }

    @Override
    public void setMethod(String method) {
        // Empty or null input passes through without the suffix, e.g. login becomes login.action.
        super.setMethod(TextUtils.isEmpty(method) ? method : method.concat(getAction()));
    }

    private String getAction() {
        return ".action";
    }

    public abstract String httpUrl();
}
