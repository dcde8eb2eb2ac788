/*
 * Fixed set of request codes, each pairing an int index with a display label. The static lookups
 * scan values() in declaration order, return the first constant whose index matches, and return
 * null when none does.
 */
package com.obvelio.jyt_s.bean.dataBean;

public enum RequestCode {
    REQUEST_GALLERY(1, "打开相册"),
    REQUEST_CROP(2, "裁剪图片"),
    REQUEST_CAMERA(3, "打开相机"),
    REQUEST_SIGN_IN(4, "登录"),
    REQUEST_SIGN_UP(5, "注册"),
    REQUEST_SIGN_OUT(6, "注销"),
    REQUEST_UPADET_PSW(7, "修改密码"),
    REQUEST_SET_PSW(8, "设置密码");

    private final int index;
    private final String alias;

    RequestCode(int index, String alias) {
        this.index = index;
        this.alias = alias;
    }

    public int getIndex() {
        return index;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Returns the label for an index, e.g. 3 gives REQUEST_CAMERA's label, while 0 or 9 gives
     * null.
     */
    public static String getAlias(int index) {
        for (RequestCode errorCode : values()) {
            if (errorCode.index == index) {
                return errorCode.getAlias();
            }
        }
        return null;
    }

    public static RequestCode getRequestCode(int index) {
        for (RequestCode errorCode : values()) {
            if (errorCode.index == index) {
                return errorCode;
            }
        }
        return null;
    }
}
