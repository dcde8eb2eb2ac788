/*
 * Describes a paged getDataInfo query for a ResId, narrowed by a subject type and an evaluate ids
 * string. Every field is set independently through its setter. The strings have no default beyond
 * null and the ints none beyond 0.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class MyRecords extends DotNetRequestBean {
    /**
     * Evaluate_ids is held as one String, with no parsing here.
     */
    private String Evaluate_ids;
    private int PageNo;
    private int PageSize;
    private String ResId;
    private String Subject_type;

    public String getEvaluate_ids() {
        return Evaluate_ids;
    }

    public void setEvaluate_ids(String evaLuate_ids) {
        Evaluate_ids = evaLuate_ids;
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

    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
