/*
 * Holds one crash report as a plain data object: device details, app version, the crash text,
 * timestamps, and a flag telling whether the report has been sent. CrashLogDao.readEntity calls
 * the full constructor, passing columns in the same order the fields are declared. The no-argument
 * constructor and the setters serve code that fills a record field by field. The id stays null
 * until the row is inserted, when CrashLogDao writes the database row id back through setId.
 */
package com.obvelio.jyt_s.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvelio.jyt_s.http.JavaRequestBean2;

/**
 * 崩溃日志javabean
 */
public class CrashLog  extends JavaRequestBean2{
    /**
     * Boxed so that null can mean "not yet stored"; a null id leaves the AUTOINCREMENT key column
     * to choose the value on insert.
     */
    private Long id;// 自增id
    private String documentid;
    private String app_description;
    private String zone_id;
    private String app_custom;
    private String osVersion;// "osVersion": "2.3.6", 系统版本
    private String appVersion;//"appVersion":"1.3.2", 当前APP 版本号
    private String phoneBrand;// 手机品牌
    private String phoneModel;// 手机型号
    private String screenSize;//宽*高
    private String memSize;//内存大小
    private String network;//网络类型
    private String contentString;
    private String insert_timeshow;
    private String user_login_timeshow;
    private String describe;
    /**
     * Left out when fastjson serializes this object, so the sent flag stays local and does not
     * travel with the JSON. It is still stored in the database as IS_TO_SERVER.
     */
    @JSONField(serialize = false)
    private boolean isToServer;// 是否提交到服务器

    /**
     * Parameter order must match the column order CrashLogDao.readEntity reads, positions 0
     * through 16. Swapping two String parameters would still compile but would silently put values
     * into the wrong fields.
     */
    public CrashLog(Long id, String documentid, String app_description,
            String zone_id, String app_custom, String osVersion,
            String appVersion, String phoneBrand, String phoneModel,
            String screenSize, String memSize, String network,
            String contentString, String insert_timeshow,
            String user_login_timeshow, String describe, boolean isToServer) {
        this.id = id;
        this.documentid = documentid;
        this.app_description = app_description;
        this.zone_id = zone_id;
        this.app_custom = app_custom;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.phoneBrand = phoneBrand;
        this.phoneModel = phoneModel;
        this.screenSize = screenSize;
        this.memSize = memSize;
        this.network = network;
        this.contentString = contentString;
        this.insert_timeshow = insert_timeshow;
        this.user_login_timeshow = user_login_timeshow;
        this.describe = describe;
        this.isToServer = isToServer;
    }

    /**
     * Used when a record is built up through the setters instead of all at once.
     */
    public CrashLog() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDocumentid() {
        return documentid;
    }

    public void setDocumentid(String documentid) {
        this.documentid = documentid;
    }

    public String getApp_description() {
        return app_description;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getApp_custom() {
        return app_custom;
    }

    public void setApp_custom(String app_custom) {
        this.app_custom = app_custom;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getMemSize() {
        return memSize;
    }

    public void setMemSize(String memSize) {
        this.memSize = memSize;
    }

    public String getContentString() {
        return contentString;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    public String getInsert_timeshow() {
        return insert_timeshow;
    }

    public void setInsert_timeshow(String insert_timeshow) {
        this.insert_timeshow = insert_timeshow;
    }

    public String getUser_login_timeshow() {
        return user_login_timeshow;
    }

    public void setUser_login_timeshow(String user_login_timeshow) {
        this.user_login_timeshow = user_login_timeshow;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    /**
     * Named getIsToServer rather than isToServer; both bindValues methods in CrashLogDao call this
     * exact name, so renaming it breaks the DAO.
     */
    public boolean getIsToServer() {
        return isToServer;
    }

    public void setIsToServer(boolean toServer) {
        isToServer = toServer;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
