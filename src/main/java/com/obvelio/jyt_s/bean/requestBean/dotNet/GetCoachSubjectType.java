/*
 * Holds a paged query by ResId, evaluation ids and subject type, all Strings, with int page number
 * and size. Its command is always getDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class GetCoachSubjectType extends DotNetRequestBean {


    /**
     * ResId : 1
     * Evaluate_ids : 1
     * Subject_type : 1
     * PageNo : 1
     * PageSize : 3
     */

    private String ResId;
    /**
     * The evaluation ids are a single String, so several ids must already be joined by the caller.
     * The setter does no joining or splitting.
     */
    private String Evaluate_ids;
    private String Subject_type;
    /**
     * Primitive ints: unset they are 0, not the sample's 1 and 3, and no bound is enforced.
     */
    private int PageNo;
    private int PageSize;

    public String getEvaluate_ids() {
        return Evaluate_ids;
    }

    public void setEvaluate_ids(String evaluate_ids) {
        Evaluate_ids = evaluate_ids;
    }

    public String getResId() {
        return ResId;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public String getSubject_type() {
        return Subject_type;
    }

    public void setSubject_type(String subject_type) {
        Subject_type = subject_type;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    /**
     * Always getDataInfo.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
