/*
 * Holds the detail record of one driving school as private fields, each with a plain getter and
 * setter and no checks, so callers fill it field by field and read it back. Almost every value is
 * text, including capital, areas, road length, coordinates, price and star level, so any
 * arithmetic or comparison must parse it first. The four int fields, coachCarNum, coachNum,
 * isBeforeTrain and isShuttle, read 0 when never set. Only charStandards is structured on the way
 * out: it is stored as raw JSON text and parsed into CharStandard objects each time it is read.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

/**
 * 驾校详细信息
 *
 */

public class School extends Bean {

    /**
     * Identity and registration facts are all free text; registeredCapital in particular is not a
     * number, so comparing two schools by capital means parsing it first.
     */
    private String drivingSchoolName;
    private String registerAddress;
    private String registeredCapital;

    private String license;
    private String webSite;
    private String drivingSchoolId;
    private String shortname;
    private String representative;

    /**
     * zone_name holds the city name while cityId is a separate field; setting one does not update
     * the other.
     */
    private String zone_name;//城市名称
    private String cityId;

    private String telephone;
    private String coveredArea;
    private String trainArea;
    private String roadLength;
    private String teachType;
    /**
     * Primitive counts, so a missing value reads as 0 and cannot be told apart from an explicit
     * zero.
     */
    private int coachCarNum;
    private int coachNum;

    private String registerTime;
    private String remark;
    private String state  ;
    /**
     * Coordinates are strings; Double.parseDouble on them throws NumberFormatException for
     * non-numeric text and NullPointerException when unset, so check them before any numeric use.
     */
    private String longitude  ;
    private String latitude  ;


    private String logoUrl;  //Logo

    private String trainAddress  ;//驾校训练地址
    private  String  cardtypeinstitution  ;//车牌类型

    /**
     * Int flag with no range check; an unset value reads as 0.
     */
    private int isBeforeTrain  ;// 是否提前培训
    private String counterMark  ;//驾校标签

    /**
     * Held as text, so sorting on it compares characters, not amounts: "90" sorts after "100"
     * because '9' is greater than '1'.
     */
    private  String price  ;//培训费用

    private  String assessmentLevel  ;//驾校考核结果

    /**
     * Also text; a star level such as "4.5" must be parsed before averaging or ranking.
     */
    private String starLevel  ;  //星级评价

    /**
     * Only the raw text is kept and no getter returns it unparsed, so copying a School through its
     * accessors means serialising the list from getCharStandards back into JSON.
     */
    private String charStandards;//JSON 数组，由 getCharStandards 解析

    private String studentNum;

    /**
     * An unset value reads as 0, the same as an explicit no.
     */
    private int isShuttle;//是否校车接送 1是 0否



    /**
     * The accessors expose this under JavaBeans naming as praiseCount while the field itself is
     * PraiseCount, so mapping by fields and mapping by accessors use different keys.
     */
    private String PraiseCount;



    /**
     * Parses the stored text with fastjson on every call, so each call builds a new list and edits
     * to that list never reach the charStandards field; pass new JSON to setCharStandards to
     * change it. Malformed text makes fastjson throw a JSONException here. Example: stored text
     * holding an array of two objects yields a list of two CharStandard entries.
     */
    public List<CharStandard> getCharStandards() {
        return JSON.parseArray(charStandards,CharStandard.class);
    }

    /**
     * Accepts JSON text, not a list, and checks nothing, so bad input only fails later when
     * getCharStandards parses it.
     */
    public void setCharStandards(String charStandards) {
        this.charStandards = charStandards;
    }

    public String getDrivingSchoolId() {
        return drivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        this.drivingSchoolId = drivingSchoolId;
    }

    public String getPraiseCount() {
        return PraiseCount;
    }

    /**
     * Assigns without this. because the parameter name differs from the field in case only.
     */
    public void setPraiseCount(String praiseCount) {
        PraiseCount = praiseCount;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getDrivingSchoolName() {
        return drivingSchoolName;
    }

    public void setDrivingSchoolName(String drivingSchoolName) {
        this.drivingSchoolName = drivingSchoolName;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getRepresentative() {
        return representative;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCoveredArea() {
        return coveredArea;
    }

    public void setCoveredArea(String coveredArea) {
        this.coveredArea = coveredArea;
    }

    public String getTrainArea() {
        return trainArea;
    }

    public void setTrainArea(String trainArea) {
        this.trainArea = trainArea;
    }

    public String getRoadLength() {
        return roadLength;
    }

    public void setRoadLength(String roadLength) {
        this.roadLength = roadLength;
    }

    public String getTeachType() {
        return teachType;
    }

    public void setTeachType(String teachType) {
        this.teachType = teachType;
    }

    public int getCoachCarNum() {
        return coachCarNum;
    }

    public void setCoachCarNum(int coachCarNum) {
        this.coachCarNum = coachCarNum;
    }

    public int getCoachNum() {
        return coachNum;
    }

    public void setCoachNum(int coachNum) {
        this.coachNum = coachNum;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTrainAddress() {
        return trainAddress;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getCardtypeinstitution() {
        return cardtypeinstitution;
    }

    public void setCardtypeinstitution(String cardtypeinstitution) {
        this.cardtypeinstitution = cardtypeinstitution;
    }

    public int getIsBeforeTrain() {
        return isBeforeTrain;
    }

    public void setIsBeforeTrain(int isBeforeTrain) {
        this.isBeforeTrain = isBeforeTrain;
    }

    public String getCounterMark() {
        return counterMark;
    }

    public void setCounterMark(String counterMark) {
        this.counterMark = counterMark;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAssessmentLevel() {
        return assessmentLevel;
    }

    public void setAssessmentLevel(String assessmentLevel) {
        this.assessmentLevel = assessmentLevel;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public int getIsShuttle() {
        return isShuttle;
    }

    public void setIsShuttle(int isShuttle) {
        this.isShuttle = isShuttle;
    }
}
