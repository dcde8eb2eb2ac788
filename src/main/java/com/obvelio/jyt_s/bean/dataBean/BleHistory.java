/*
 * A stored row for each connected terminal: the device's name and address, the id of the user who
 * connected, and connectTime as text. The all-fields constructor takes its arguments in field
 * order.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

/**
 * A terminal the user connected to over Bluetooth, kept per user id.
 */
public class BleHistory extends Bean {

    /**
     * Row key; null before the row is inserted.
     */
    private Long id;
    /**
     * An Integer rather than an int, so it can be null when no user is set.
     */
    private Integer userid;
    private String name;
    private String address;
    private String connectTime;

    public BleHistory(Long id, Integer userid, String name, String address, String connectTime) {
        this.id = id;
        this.userid = userid;
        this.name = name;
        this.address = address;
        this.connectTime = connectTime;
    }

    public BleHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(String connectTime) {
        this.connectTime = connectTime;
    }
}
