/*
 * Holds a lookup request made of a card number, a city id and a card type, all Strings. Its
 * command is fixed as getDataInfo.
 */
package com.obvelio.jyt_s.bean.requestBean.dotNet;

import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;

public class FindUserName extends DotNetRequestBean {


    /**
     * idcard : 身份证或驾驶证
     * CityId : 城市Id
     * cardtype : 0:身份证  1：驾驶证  2：优掌学驾号
     */

    private String idcard;
    private String CityId;
    /**
     * The card type codes listed above go in as text, for example "1", not as an int. The setter
     * accepts any value, including codes outside that list.
     */
    private String cardtype;

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }


    /**
     * Always getDataInfo.
     */
    @Override
    public DotNetCommandType commandType() {
        return DotNetCommandType.getDataInfo;
    }
}
