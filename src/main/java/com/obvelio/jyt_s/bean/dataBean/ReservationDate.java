/*
 * Bean holding a single reservation date as the raw string it was given, with no parsing or
 * checking.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

public class ReservationDate extends Bean{
    private String Reservation_date;

    public String getReservation_date() {
        return Reservation_date;
    }

    public void setReservation_date(String reservation_date) {
        Reservation_date = reservation_date;
    }
}
