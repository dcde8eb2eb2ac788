/*
 * Holds the fixed service root addresses and picks the root address at run time from application
 * state.
 */
package com.obvelio.jyt_s.http;

import com.obvelio.jyt_s.JYTApplication;

/**
 * 访问网络时的一些常量，该类只定义自己项目里的东西
 */

public abstract class URLUtils {

    public static final String HTTP_ROOT_URL_CAOWEI_9082 = "http://192.168.51.207:9082/service/";
    public static final String HTTP_ROOT_URL_CAOWEI_9097="http://192.168.51.207:9097/service/";
    public static final String HTTP_ROOT_URL_CAOWEI_9182="http://192.168.51.207:9182/service/";
    public static final String HTTP_ROOT_URL_CAOWE_9087="http://192.168.51.207:9087/service/";
    public static final String HTTP_ROOT_URL_CAOWE_9092="http://192.168.51.207:9092/service/";
    public static final String HTTP_ROOT_URL_DOTNET = "http://203.0.113.10:9090/service/";

    public static final String HTTP_ROOT_URL_DONET_TEST = "http://203.0.113.11:9092/service/";
    public static final String HTTP_ROOT_URL_CENTER = "http://192.168.50.50:9090/service/";
    public static final String HTTP_ROOT_URL_CITY = "http://192.168.50.50:9092/service/";
    /**
     * Holds the same value as the 9097 constant above it.
     */
    public static final String HTTP_ROOT_URL2 ="http://192.168.51.207:9097/service/";
    public static final String HTTP_ROOT_URL_JAVA = "http://java-api.example/";
    public static final String HTTP_FORBID_STATE = "http://forbid-state.example/";

    /**
     * Returns the stored theory URL only when getUser_2() is non-null and that URL is non-null;
     * otherwise it returns an empty string and never null.
     */
    public static String HTTP_ROOT_URL() {
        if (JYTApplication.getUser_2() != null) {
            String url = JYTApplication.getTheory_url();
            if (url != null) {
                return url;
            }
        }
        return "";
    }
}
