/*
 * Holds the parsed envelope of a DotNet service reply: a success flag, an error code and message,
 * a page count and a typed result payload. HttpSchedulers treats the reply as successful only when
 * executeResult is true and errorCode is 0, and only then reads resultInfo.
 */
package com.obvelio.jyt_s.http;

public class DotNetHttpResponse<T> implements IHttpResponseBase {
    private boolean executeResult;
    /**
     * Payload: handleResult reads it as a String holding JSON and parses it into the caller's
     * type, while handleResult2 emits it as it is.
     */
    private T resultInfo;
    private String errorInfo;
    private int errorCode;
    private int pageCount;

    public boolean isExecuteResult() {
        return executeResult;
    }

    public void setExecuteResult(boolean executeResult) {
        this.executeResult = executeResult;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public T getResultInfo() {
        return resultInfo;
    }

    /**
     * Accepts any Object and casts it to T without a runtime check, so the stored value is not
     * verified against T here.
     */
    public void setResultInfo(Object resultInfo) {
        this.resultInfo = (T) resultInfo;
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                "executeResult=" + executeResult +
                ", resultInfo=" + resultInfo +
                ", errorInfo='" + errorInfo + '\'' +
                ", errorCode=" + errorCode +
                ", pageCount=" + pageCount +
                '}';
    }
}
