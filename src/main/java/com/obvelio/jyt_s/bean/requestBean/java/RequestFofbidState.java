/*
 * Holds a region code, an ID card number and a system category. Because it extends
 * JavaRequestBean3, it overrides baseUrl rather than httpUrl.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean3;

public class RequestFofbidState extends JavaRequestBean3 {

    /**
     * 地区码
     */
    private String regionCode;
    /**
     * 证件号码
     */
    private String idCardNumber;
    /**
     * 应用平台：固定值  cs (传智系统)  is(教练端)  ss（学员端）
     */
    private String systemCategory;

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getSystemCategory() {
        return systemCategory;
    }

    /**
     * The field comment lists the fixed codes cs, is and ss, but the setter accepts any string.
     */
    public void setSystemCategory(String systemCategory) {
        this.systemCategory = systemCategory;
    }


    @Override
    public String baseUrl() {
        // Returns a fixed literal address, so this base does not come from URLUtils or from any
        // city or theory URL held by the application.
        return "http://admin.example/";
    }
}
