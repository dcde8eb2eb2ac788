/*
 * Holds one student account as plain fields that UserDao writes to and reads from the USER table,
 * one field per column. The course list is kept only as JSON text in courses and is parsed into
 * Course objects each time getCourseList is called. Objects come from the full constructor when a
 * row is read, or from the empty constructor followed by setters.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.bean.Bean;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in student, one row in the database. courses holds the JSON of the course list.
 */
public class User extends Bean {

    /**
     * Nullable row key: null until the row is inserted, when UserDao.updateKeyAfterInsert writes
     * the SQLite row id here; UserDao.hasKey tests it for null.
     */
    private Long id;
    private String resId;
    private String userName;
    private String studentName;
    private String nickName;
    private String phone;
    private String headUrl;
    private String learnType;
    private String cityId;
    private String cityName;
    private String roleId;
    /**
     * Boxed Integer kept apart from id; stored in an INTEGER column, so null stays null in the
     * database instead of becoming 0.
     */
    private Integer userId;
    private String stunum;
    private String student_id_card;
    private String devTCPIP;
    private String deviceSignType;
    private String isBeforeTrain;
    private String gender;
    /**
     * Primitive long, so it can never be null; this matches the NOT NULL column, and a User built
     * with the empty constructor carries 0 here.
     */
    private long lastLoginTime;
    /**
     * Raw JSON array text of the course list; the list itself is not cached, only this string is
     * persisted.
     */
    private String courses;

    /**
     * Parameter order must equal the column order 0 to 19 that UserDao.readEntity passes in;
     * swapping two parameters of the same type would put values in the wrong fields without any
     * error.
     */
    public User(Long id, String resId, String userName, String studentName, String nickName, String phone, String headUrl, String learnType, String cityId, String cityName, String roleId, Integer userId, String stunum, String student_id_card, String devTCPIP, String deviceSignType, String isBeforeTrain, String gender, long lastLoginTime, String courses) {
        this.id = id;
        this.resId = resId;
        this.userName = userName;
        this.studentName = studentName;
        this.nickName = nickName;
        this.phone = phone;
        this.headUrl = headUrl;
        this.learnType = learnType;
        this.cityId = cityId;
        this.cityName = cityName;
        this.roleId = roleId;
        this.userId = userId;
        this.stunum = stunum;
        this.student_id_card = student_id_card;
        this.devTCPIP = devTCPIP;
        this.deviceSignType = deviceSignType;
        this.isBeforeTrain = isBeforeTrain;
        this.gender = gender;
        this.lastLoginTime = lastLoginTime;
        this.courses = courses;
    }

    /**
     * Leaves every reference field null and lastLoginTime at 0, ready for
     * UserDao.readEntity(cursor, entity, offset) or setters to fill.
     */
    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getLearnType() {
        return learnType;
    }

    public void setLearnType(String learnType) {
        this.learnType = learnType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getStunum() {
        return stunum;
    }

    public void setStunum(String stunum) {
        this.stunum = stunum;
    }

    public String getStudent_id_card() {
        return student_id_card;
    }

    public void setStudent_id_card(String student_id_card) {
        this.student_id_card = student_id_card;
    }

    public String getDevTCPIP() {
        return devTCPIP;
    }

    public void setDevTCPIP(String devTCPIP) {
        this.devTCPIP = devTCPIP;
    }

    public String getDeviceSignType() {
        return deviceSignType;
    }

    public void setDeviceSignType(String deviceSignType) {
        this.deviceSignType = deviceSignType;
    }

    public String getIsBeforeTrain() {
        return isBeforeTrain;
    }

    public void setIsBeforeTrain(String isBeforeTrain) {
        this.isBeforeTrain = isBeforeTrain;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getCourses() {
        return courses;
    }

    /**
     * The only way to change the stored course list: edits to a list from getCourseList must be
     * serialized back and passed here to reach the database.
     */
    public void setCourses(String courses) {
        this.courses = courses;
    }

    /**
     * The courses list, derived from the stored courses JSON; empty when none is stored.
     */
    public List<Course> getCourseList() {
        // Both null and "" give a new empty ArrayList, so callers can iterate or add without a
        // null check; each call returns a separate list.
        if (courses == null || courses.isEmpty()) {
            return new ArrayList<>();
        }
        // Parses the whole JSON text on every call into fresh Course objects, so changing them
        // does not alter courses.
        return JSON.parseArray(courses, Course.class);
    }
}
