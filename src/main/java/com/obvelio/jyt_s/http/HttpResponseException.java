/*
 * Carries an error message reported by the server into an Observable's error path.
 */
package com.obvelio.jyt_s.http;

/**
 * 解析http数据异常
 */

public class HttpResponseException extends RuntimeException {
    public HttpResponseException(String message) {
        super(message);
    }
}
