/*
 * Bean carrying a status result: an int State, a message in Mesage and a StateName, each stored
 * and returned unchanged, with Java's default 0 and null until set.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

public class ReservationError extends Bean {
    private int State;
    private String Mesage;//提示信息
    private String StateName;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getMesage() {
        return Mesage;
    }

    public void setMesage(String mesage) {
        Mesage = mesage;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
