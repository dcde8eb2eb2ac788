// Stand-in for okhttputils (not served): only the members this app calls.
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

/** Builds a GET request. */
public class GetBuilder {

    private final Request.Builder request = new Request.Builder().get();

    public GetBuilder url(String url) {
        request.url(url);
        return this;
    }

    public GetBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(request.build());
    }
}
