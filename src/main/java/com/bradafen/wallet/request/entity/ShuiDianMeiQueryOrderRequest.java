/*
 * Carries areaCode, chargeQueryId, chargeType and corpId for an order query, on top of the base
 * request fields. All four start null and are set one at a time.
 */
package com.bradafen.wallet.request.entity;

public class ShuiDianMeiQueryOrderRequest extends RequestBaseEntity {

    private static final long serialVersionUID = 1L;
    private String areaCode;
    private String chargeQueryId;
    private String chargeType;
    private String corpId;

    /**
     * Forwards both arguments unchanged. The inherited toString prints none of this class's four
     * fields.
     */
    public ShuiDianMeiQueryOrderRequest(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getChargeQueryId() {
        return chargeQueryId;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setChargeQueryId(String chargeQueryId) {
        this.chargeQueryId = chargeQueryId;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

}
