/*
 * Carries one batch of phone GPS points for a training session, under the getDataInfo command
 * type. The batch is tagged with the reservation id, a Start, Middle or End action type, the car
 * plate, the subject type and the learn type. It overrides baseUrl, so its address comes from the
 * current city's service URL instead of the parent's. The nested PhoneGps class holds one
 * timestamped point with longitude, latitude and mileage as strings. Both classes implement
 * Serializable, so the bean and its point list can go through Java serialization together.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

import java.io.Serializable;
import java.util.List;

/**
 * 练车流程
 */

public class TrainPhoneGps extends DotNetRequestBean implements Serializable {

    /**
     * 教练预约记录id
     */
    private String ResId;

    /**
     * 位置点列表
     */
    private List<PhoneGps> listPhoneGps;
    /**
     * 位置点类型
     * 开始：Start
     * 中间：Middle
     * 结束：End
     */
    private String ActionType;
    /**
     * 车牌号
     */
    private String CarNum;
    /**
     * 科目分类
     * 科目二：2
     * 科目三：3
     */
    private String subject_type;
    /**
     * 学习类型
     */
    private String Learn_type;

    /**
     * Reads the city through JYTApplication.getMusercity() on every call rather than storing it.
     * Switching the current city therefore changes where later sends go, and a current city must
     * be available whenever this runs.
     */
    @Override
    public String baseUrl() {
        return JYTApplication.getMusercity().getService_url();
    }

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public String getActionType() {
        return ActionType;
    }

    public void setActionType(String actionType) {
        ActionType = actionType;
    }

    public String getCarNum() {
        return CarNum;
    }

    public void setCarNum(String carNum) {
        CarNum = carNum;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public String getLearn_type() {
        return Learn_type;
    }

    public void setLearn_type(String learn_type) {
        Learn_type = learn_type;
    }

    public List<PhoneGps> getListPhoneGps() {
        return listPhoneGps;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so points added to that list after
     * this call become part of the request as well.
     */
    public void setListPhoneGps(List<PhoneGps> listPhoneGps) {
        this.listPhoneGps = listPhoneGps;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }

    /**
     * Static, so points can be built without an enclosing TrainPhoneGps. It must stay
     * Serializable, because a list of these points is a field of a Serializable bean.
     */
    public static class PhoneGps implements Serializable{
        /**
         * 记录时间
         */
        private String InsertTime;
        /**
         * 经度
         */
        private String Longitude;
        /**
         * 纬度
         */
        private String Latitude;
        /**
         * 里程数
         */
        private String mileage;

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getInsertTime() {
            return InsertTime;
        }

        public void setInsertTime(String insertTime) {
            InsertTime = insertTime;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }
    }
}
