/*
 * Holds one recharge record row as six strings, with no conversion or checks.
 */
package com.bradafen.etcsdk.response;

import java.io.Serializable;

/**
 * One row of queryEtcRechargeRecord.do. The server sends the column names in upper case; amounts
 * are in fen, STATUS 1..7 is the order state.
 */
public class EtcQueryEtcRechargeRecordData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The field names match the server's upper-case keys exactly. A JSON binder that maps by field
     * name leaves a renamed field null.
     */
    private String ETCCARDNO;
    private String ETCORDERID;
    /**
     * Kept as text, e.g. "3", so callers compare or parse it themselves.
     */
    private String STATUS;
    /**
     * Amounts are text in fen, so "1050" is 10.50 yuan. BALANCEAMT uses the same unit.
     */
    private String AMT;
    private String BALANCEAMT;
    private String RECHARGETIME;

    public String getETCCARDNO() {
        return ETCCARDNO;
    }

    public void setETCCARDNO(String ETCCARDNO) {
        this.ETCCARDNO = ETCCARDNO;
    }

    public String getETCORDERID() {
        return ETCORDERID;
    }

    public void setETCORDERID(String ETCORDERID) {
        this.ETCORDERID = ETCORDERID;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getAMT() {
        return AMT;
    }

    public void setAMT(String AMT) {
        this.AMT = AMT;
    }

    public String getBALANCEAMT() {
        return BALANCEAMT;
    }

    public void setBALANCEAMT(String BALANCEAMT) {
        this.BALANCEAMT = BALANCEAMT;
    }

    public String getRECHARGETIME() {
        return RECHARGETIME;
    }

    public void setRECHARGETIME(String RECHARGETIME) {
        this.RECHARGETIME = RECHARGETIME;
    }
}
