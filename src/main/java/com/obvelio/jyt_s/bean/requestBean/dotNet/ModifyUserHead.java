/*
 * Gathers a user name, a nickname, an image type and the image content as a Base64 string for an
 * updateDataInfo request. The class stores these values as set and performs no encoding itself.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class ModifyUserHead extends DotNetRequestBean {
    /**
     * HeadBase64 must already be encoded by the caller. ImageType is held separately, and nothing
     * here checks that the two agree.
     */
    private String HeadBase64;
    private String ImageType;
    private String NickName;
    private String UserName;

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.updateDataInfo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getImageType() {
        return ImageType;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    public String getHeadBase64() {
        return HeadBase64;
    }

    public void setHeadBase64(String headBase64) {
        HeadBase64 = headBase64;
    }
}
