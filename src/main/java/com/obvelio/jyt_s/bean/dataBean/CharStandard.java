/*
 * Holds five string fields and no logic. Every value, price included, is kept as the text
 * received, so whoever needs a number must parse it.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

/**
 * One course a school offers (an element of School.charStandards): car type, class, price, and the ids a sign-up sends.
 */
public class CharStandard extends Bean {

    private String id;
    private String inscode;
    private String vehicletype;
    private String classcurr;
    /**
     * Kept as a String; nothing here checks that it is numeric.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInscode() {
        return inscode;
    }

    public void setInscode(String inscode) {
        this.inscode = inscode;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getClasscurr() {
        return classcurr;
    }

    public void setClasscurr(String classcurr) {
        this.classcurr = classcurr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
