package com.obvelio.jyt_s.http;

/**
 * 统一数据格式
 */
interface IHttpResponseBase<T> {
}
