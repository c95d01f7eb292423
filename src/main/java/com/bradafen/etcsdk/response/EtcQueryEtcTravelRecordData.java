/*
 * Holds one toll trip as seven strings. Nothing is parsed or checked, so a value that was never
 * set stays null.
 */
package com.bradafen.etcsdk.response;

import java.io.Serializable;

/**
 * One trip of queryEtcTravelRecord.do: entry and exit station and time, toll and balance (yuan).
 */
public class EtcQueryEtcTravelRecordData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cardNo;
    /**
     * Station names are kept as sent. Entry pairs with inTime and exit with outTime.
     */
    private String inStationName;
    /**
     * Times are kept as the server's text, so ordering or formatting them is left to the caller.
     */
    private String inTime;
    private String outStationName;
    private String outTime;
    /**
     * amt and cardBalance are yuan as text, e.g. "12.50". Code that sums or compares them must
     * parse them first.
     */
    private String amt;
    private String cardBalance;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getInStationName() {
        return inStationName;
    }

    public void setInStationName(String inStationName) {
        this.inStationName = inStationName;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutStationName() {
        return outStationName;
    }

    public void setOutStationName(String outStationName) {
        this.outStationName = outStationName;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }
}
