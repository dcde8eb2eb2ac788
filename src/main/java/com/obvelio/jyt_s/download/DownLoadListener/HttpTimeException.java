/*
 * Unchecked exception whose message is either passed in directly or derived from an integer result
 * code.
 */
package com.obvelio.jyt_s.download.DownLoadListener;

/**
 * <p>描述：请求异常</p>
 * 用于抛出请求异常用<br>
 */

public class HttpTimeException extends RuntimeException {

    public static final int NO_DATA = 0x2;

    public HttpTimeException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 根据错误码对错误信息进行一个转换
     */
    private static String getApiExceptionMessage(int code){
        String message = "";
        // Only NO_DATA (2) has its own message; any other code, for example 5, falls to the
        // default and yields the generic "error" text.
        switch (code) {
            case NO_DATA:
                message = "无数据";
                break;
            default:
                message = "error";
        }
        return message;
    }
}
