/*
 * Packs a booking order under the addDataInfo command type: the reserved resource id, a payment
 * type code, training record ids, the student app alias and the coach id.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class SubmitOrder extends DotNetRequestBean {

    /**
     * 预约资源Id
     */
    private String ResId;
    /**
     * 付款方式
     *预约每5元停车费=0，预约不需付停车费=1，预约私练=2
     */
    private int Type;
    /**
     * 培训记录Ids
     */
    private String TrainRecordIds;
    /**
     * 学员APP实例别名
     */
    private String Umeng_Student_Alias;

    /**
     * 教练id
     */
    private String CoachID;

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public int getType() {
        return Type;
    }

    /**
     * Type is a primitive int, so an order built without setType carries 0. The field comment
     * lists 0 as the option with the 5-yuan parking fee, so the other two cases need an explicit 1
     * or 2.
     */
    public void setType(int type) {
        Type = type;
    }

    public String getTrainRecordIds() {
        return TrainRecordIds;
    }

    /**
     * TrainRecordIds is one String for all the ids; this class neither splits nor joins them, so
     * the caller supplies the combined form.
     */
    public void setTrainRecordIds(String trainRecordIds) {
        TrainRecordIds = trainRecordIds;
    }

    public String getUmeng_Student_Alias() {
        return Umeng_Student_Alias;
    }

    public void setUmeng_Student_Alias(String umeng_Student_Alias) {
        Umeng_Student_Alias = umeng_Student_Alias;
    }

    public String getCoachID() {
        return CoachID;
    }

    public void setCoachID(String coachID) {
        CoachID = coachID;
    }

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.addDataInfo;
    }
}
