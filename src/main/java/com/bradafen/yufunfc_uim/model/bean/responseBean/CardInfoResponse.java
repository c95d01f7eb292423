package com.bradafen.yufunfc_uim.model.bean.responseBean;

import com.bradafen.common.bean.ResponseBean;

/**
 * Card information decoded by the server from the read-card APDU replies. Amounts (wmoney, the
 * balance) are in fen; appsid is the card number, csdate the card's opening date.
 */
public class CardInfoResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;
    private String appsid;
    private String citycode;
    private String cardtype;
    private String wmoney;
    private String csdate;

    public String getAppsid() {
        return appsid;
    }

    public void setAppsid(String appsid) {
        this.appsid = appsid;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getWmoney() {
        return wmoney;
    }

    public void setWmoney(String wmoney) {
        this.wmoney = wmoney;
    }

    public String getCsdate() {
        return csdate;
    }

    public void setCsdate(String csdate) {
        this.csdate = csdate;
    }
}
