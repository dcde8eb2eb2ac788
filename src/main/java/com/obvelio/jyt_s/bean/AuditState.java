package com.obvelio.jyt_s.bean;

/**
 * The audit state of one subject of the student (GetAuditStateResults), matched to a course by
 * subject_type_name.
 */
public class AuditState {

    private String subject_type_name;
    private String STATUS;
    private String provinceCheckValid;

    public String getSubject_type_name() {
        return subject_type_name;
    }

    public void setSubject_type_name(String subject_type_name) {
        this.subject_type_name = subject_type_name;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getProvinceCheckValid() {
        return provinceCheckValid;
    }

    public void setProvinceCheckValid(String provinceCheckValid) {
        this.provinceCheckValid = provinceCheckValid;
    }
}
