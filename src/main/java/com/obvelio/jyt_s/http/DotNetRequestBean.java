/*
 * Base for DotNet requests. Each subclass names its command through commandType(), and the enum
 * constant's name becomes the request method. HttpApis wraps the bean in a DotNetRequestInfo
 * entity before posting the bean as the body.
 */
package com.obvelio.jyt_s.http;

public abstract class DotNetRequestBean extends RequestBean {
    /**
     * Marked transient, so serializers that honour the modifier leave commandcode and commandType
     * out of the JSON body.
     */
    private transient String commandcode;
    private transient DotNetCommandType commandType;
    private String RoleType = "S";
    private String PlatformType = "Android";
    private DotNetRequestInfo entity;

    public void setRequestInfo(DotNetRequestInfo entity) {
        this.entity = entity;
    }

    public DotNetRequestInfo getEntity() {
        return entity;
    }

    public void setEntity(DotNetRequestInfo entity) {
        this.entity = entity;
    }

    public String getRoleType() {
        return RoleType;
    }

    public String getPlatformType() {
        return PlatformType;
    }

    public DotNetCommandType getCommandType() {
        // A commandType set explicitly through the setter overrides the subclass default returned
        // by commandType().
        return this.commandType == null ? commandType() : this.commandType;
    }

    public abstract DotNetCommandType commandType();

    /**
     * Final, so the method of every DotNet request is the command's enum name, e.g. getDataInfo.
     */
    @Override
    public final String method() {
        return this.getCommandType().name();
    }

    public void setCommandType(DotNetCommandType commandType) {
        this.commandType = commandType;
    }

    public String getCommandcode() {
        return commandcode;
    }

    public void setCommandcode(String commandTypeName) {
        this.commandcode = commandTypeName;
    }

    @Override
    public String baseUrl() {
        return "http://203.0.113.10:9090/service/";
    }
}
