/*
 * Extends TrainRecord with a unitPrice kept as text, separate from the inherited float unit_price.
 */
package com.obvelio.jyt_s.bean.dataBean;

public class TrainRecordDetail extends TrainRecord {
    private String unitPrice;

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
