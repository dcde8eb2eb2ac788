/*
 * A greenDAO entity for UMENG_NOTI. Each field is one column of UmengNotiDao, in the same order as
 * the all-fields constructor that readEntity calls. Strings and the id may be null. builder_id and
 * on_click are primitives stored in NOT NULL columns, so they default to 0 and false when unset.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

/**
 * A push message stored for the message centre; alias is the user name it was received for.
 */
public class UmengNoti extends Bean {

    /**
     * Row key; null until the message is inserted, when UmengNotiDao sets the assigned row id.
     */
    private Long id;
    private String msg_id;
    private String message_id;
    private String alias;
    private String text;
    private String title;
    private String ticker;
    /**
     * Kept as text, so ordering by this column compares strings, not dates.
     */
    private String insert_time;
    private String dispaly_type;
    private int builder_id;
    private String icon_url;
    /**
     * Stored as 1 or 0 in the ON_CLICK column.
     */
    private boolean on_click;

    /**
     * Argument order follows the column order 0 to 11. UmengNotiDao.readEntity passes its values
     * in that order, so changing one means changing both.
     */
    public UmengNoti(Long id, String msg_id, String message_id, String alias, String text, String title, String ticker, String insert_time, String dispaly_type, int builder_id, String icon_url, boolean on_click) {
        this.id = id;
        this.msg_id = msg_id;
        this.message_id = message_id;
        this.alias = alias;
        this.text = text;
        this.title = title;
        this.ticker = ticker;
        this.insert_time = insert_time;
        this.dispaly_type = dispaly_type;
        this.builder_id = builder_id;
        this.icon_url = icon_url;
        this.on_click = on_click;
    }

    /**
     * Empty entity for callers that fill it through the setters before inserting.
     */
    public UmengNoti() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getDispaly_type() {
        return dispaly_type;
    }

    public void setDispaly_type(String dispaly_type) {
        this.dispaly_type = dispaly_type;
    }

    public int getBuilder_id() {
        return builder_id;
    }

    public void setBuilder_id(int builder_id) {
        this.builder_id = builder_id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean isOn_click() {
        return on_click;
    }

    public void setOn_click(boolean on_click) {
        this.on_click = on_click;
    }
}
