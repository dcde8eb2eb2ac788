/*
 * Retrofit endpoints for the request families. Each is a POST whose last path segment is the
 * bean's method name and whose body is the bean. The DotNet endpoint decodes into
 * DotNetHttpResponse and the other endpoints into JavaHttpResponse. Only the app/ and busi/ Java
 * endpoints add clientType, district, stunum and uuid query parameters.
 */
package com.obvelio.jyt_s.http;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

interface IService {
    @POST("app/{dotNetMethodName}")
    Observable<DotNetHttpResponse> dotNetPost(@Path("dotNetMethodName") String methodName, @Body RequestBean infoBean);

    @POST("app/{JavaMethodName}")
    Observable<JavaHttpResponse> javaPost(@Path("JavaMethodName") String methodName, @Query("clientType") String clientType, @Query("district") String district, @Query("stunum") String stunum, @Query("uuid") String uuid, @Body RequestBean infoBean);

    @POST("busi/{JavaMethodName}")
    Observable<JavaHttpResponse> javaPost2(@Path("JavaMethodName") String methodName, @Query("clientType") String clientType, @Query("district") String district, @Query("stunum") String stunum, @Query("uuid") String uuid, @Body RequestBean infoBean);

    @POST("applog/{JavaMethodName}")
    Observable<JavaHttpResponse> javaPost3(@Path("JavaMethodName") String methodName, @Body RequestBean infoBean);

    @POST("member/{JavaMethodName}")
    Observable<JavaHttpResponse> javaPost4(@Path("JavaMethodName") String methodName, @Body RequestBean infoBean);
}
