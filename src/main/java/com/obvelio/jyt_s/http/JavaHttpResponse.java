/*
 * Holds a service answer as a plain bean with a getter and setter for each field, so a JSON parser
 * can fill it; toString prints all four fields for logging.
 */
package com.obvelio.jyt_s.http;

/**
 * The answer of the Java services: status "success" with the data in object, otherwise
 * customError says what failed.
 */
public class JavaHttpResponse implements IHttpResponseBase {
    private String status;
    /**
     * Declared as Object, so callers must cast or convert it to the type they expect.
     */
    private Object object;
    private String customSuccess;
    private String customError;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getCustomSuccess() {
        return customSuccess;
    }

    public void setCustomSuccess(String customSuccess) {
        this.customSuccess = customSuccess;
    }

    public String getCustomError() {
        return customError;
    }

    public void setCustomError(String customError) {
        this.customError = customError;
    }

    @Override
    public String toString() {
        return "JavaHttpResponse{status=" + status + ", object=" + object + ", customSuccess=" + customSuccess
                + ", customError=" + customError + '}';
    }
}
