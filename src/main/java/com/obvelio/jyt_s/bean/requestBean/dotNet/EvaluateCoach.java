/*
 * Holds a coach evaluation: label ids, a service flag, ResId and PaymentNo, school, coach and
 * subject ids, a joined training-id string, four satisfaction scores and free text. All thirteen
 * fields are Strings with plain getters and setters. No field is validated, converted or
 * defaulted, so a score like 3.5 stays exactly the text the caller supplied. Its command is always
 * addDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class EvaluateCoach extends DotNetRequestBean {


    /**
     * label_ids : 1
     * all_service : 1
     * ResId : 1
     * Driving_school_id : 27
     * coach_id : 22
     * subject_type : 1
     * training_ids : 001018&001024
     * overallSatisfaction : 3.5
     * FacilitySatisfaction : 3.5
     * AttitudeSatisfaction : 4.5
     * teachingLevelSatisfaction : 4
     * Content : 很和蔼^_^滴
     */

    private String label_ids;
    private String all_service;
    private String ResId;
    /**
     * PaymentNo is missing from the sample above. Like every other field it is unset (null) until
     * its setter is called.
     */
    private String PaymentNo;
    private String driving_school_id;
    private String coach_id;
    private String subject_type;
    /**
     * In the sample the training ids are joined with an ampersand, unlike the comma-joined id
     * lists in other requests here. The string is stored unsplit.
     */
    private String training_ids;
    /**
     * The four satisfaction scores are Strings, not numbers. A half-point value such as 3.5 or 4.5
     * is kept as written, with no float rounding and no range check.
     */
    private String overallSatisfaction;
    private String FacilitySatisfaction;
    private String AttitudeSatisfaction;
    private String teachingLevelSatisfaction;
    private String Content;

    /**
     * Field names mix capitalised and lower-case forms, and each getter and setter keeps its
     * field's name as it stands. Renaming a field therefore means renaming its accessors too.
     */
    public String getAll_service() {
        return all_service;
    }

    public void setAll_service(String all_service) {
        this.all_service = all_service;
    }

    public String getLabel_ids() {
        return label_ids;
    }

    public void setLabel_ids(String label_ids) {
        this.label_ids = label_ids;
    }

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public String getPaymentNo() {
        return PaymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        PaymentNo = paymentNo;
    }

    public String getDriving_school_id() {
        return driving_school_id;
    }

    public void setDriving_school_id(String driving_school_id) {
        this.driving_school_id = driving_school_id;
    }

    public String getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(String coach_id) {
        this.coach_id = coach_id;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public String getTraining_ids() {
        return training_ids;
    }

    public void setTraining_ids(String training_ids) {
        this.training_ids = training_ids;
    }

    public String getOverallSatisfaction() {
        return overallSatisfaction;
    }

    public void setOverallSatisfaction(String overallSatisfaction) {
        this.overallSatisfaction = overallSatisfaction;
    }

    public String getFacilitySatisfaction() {
        return FacilitySatisfaction;
    }

    public void setFacilitySatisfaction(String facilitySatisfaction) {
        FacilitySatisfaction = facilitySatisfaction;
    }

    public String getAttitudeSatisfaction() {
        return AttitudeSatisfaction;
    }

    public void setAttitudeSatisfaction(String attitudeSatisfaction) {
        AttitudeSatisfaction = attitudeSatisfaction;
    }

    public String getTeachingLevelSatisfaction() {
        return teachingLevelSatisfaction;
    }

    public void setTeachingLevelSatisfaction(String teachingLevelSatisfaction) {
        this.teachingLevelSatisfaction = teachingLevelSatisfaction;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Returns addDataInfo regardless of which fields were set.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.addDataInfo;
    }
}
