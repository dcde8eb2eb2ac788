package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

/**
 * The periods picked on one date of a coach's schedule, to be booked together.
 */
public class Reservation extends Bean {
    private String date;
    private List<Period> periods;

    public void setDate(String date) {
        this.date = date;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }
}
