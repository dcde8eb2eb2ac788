/*
 * Bundles a face comparison request: reservation id, training type code, car plate, photo data,
 * latitude, longitude and which side triggers the check. It reports getDataInfo as its command
 * type.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class VerificationFace extends DotNetRequestBean {

    private String ResId;
    /**
     * 培训类型
     * 刷脸认证不可用，教练刷脸：9，学员刷脸：10
     */
    private String Type;
    /**
     * 车牌号
     * 预约刷脸和申请刷脸必传
     */
    private String CarNum;


    /**
     * 人脸比对请求的byte数组
     */
    private String PhotoData;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;


    /**
     * 哪端请求刷脸动作
     * 1、学员预约刷脸
     * 2、教练申请刷脸
     * 3、学员申请刷脸
     */
    private int ActionType;

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public String getType() {
        return Type;
    }

    /**
     * Type is a String, so the codes 9 and 10 from the field comment are passed as text, for
     * example "9" for the coach case.
     */
    public void setType(String type) {
        Type = type;
    }

    public String getPhotoData() {
        return PhotoData;
    }

    /**
     * PhotoData is kept as a String although its comment speaks of a byte array, and the setter
     * stores whatever text form the caller produced.
     */
    public void setPhotoData(String photoData) {
        PhotoData = photoData;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCarNum() {
        return CarNum;
    }

    public void setCarNum(String carNum) {
        CarNum = carNum;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }

    public int getActionType() {
        return ActionType;
    }

    /**
     * ActionType is an int defaulting to 0, which is not one of the listed values, so a request
     * built without this call carries a value outside 1 to 3.
     */
    public void setActionType(int actionType) {
        ActionType = actionType;
    }
}
