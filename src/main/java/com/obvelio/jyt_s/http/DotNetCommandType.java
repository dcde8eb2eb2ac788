/*
 * Command kinds for DotNet requests; DotNetRequestBean sends the constant's name as its method.
 */
package com.obvelio.jyt_s.http;

public enum DotNetCommandType {
    getDataInfo,
    addDataInfo,
    updateDataInfo,

}
