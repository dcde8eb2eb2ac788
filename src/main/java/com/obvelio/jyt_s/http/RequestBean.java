/*
 * Describes a request as a serializable object: a value set through a setter wins, otherwise the
 * subclass's abstract method supplies it. Both fields are transient, so Java serialization leaves
 * them out.
 */
package com.obvelio.jyt_s.http;

import java.io.Serializable;

/**
 * 描述:请求体
 */
public abstract class RequestBean implements Serializable {

    /**
     * 请求方法名称
     */
    private transient String method;

    /**
     * 请求url前缀
     */
    private transient String baseUrl;


    /**
     * 获取请求方法名称
     */
    String getMethod() {
        // A null field falls back to method() on every call.
        return method == null ? method() : method;
    }

    /**
     * 获取请求URL前缀
     */
    String getBaseUrl() {
        return baseUrl == null ? baseUrl() : baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 设置请求方法名称
     */
    void setMethod(String method) {
        this.method = method;
    }


    /**
     * 子类实现方式,返回请求URL前缀
     */
    abstract String baseUrl();

    /**
     * 子类实现方式，返回请求方法名称
     */
    abstract String method();
}
