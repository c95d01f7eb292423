/*
 * Carries the fields of a POS transaction request on top of the base request fields: card,
 * amounts, trace and reference numbers, and merchant and terminal ids. Every field is a String
 * that starts null, so amounts and dates are kept as text in whatever format the caller sets. The
 * constructor only forwards the terminal id and application name to the base, which fills the
 * client defaults. toString prints a subset of the fields and hides payPass.
 */
package com.bradafen.wallet.request.entity;

/**
 * <p/>
 * 绑定POS机请求数据
 */
public class PosRequest extends RequestBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Forwards both arguments unchanged, and every POS field stays null until its setter is
     * called.
     */
    public PosRequest(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);
    }

    private String aftdeviceId;
    private String batchNo;
    private String cardNum;
    private String cardTicketAmt;
    private String couponNo;
    private String diveceFinger;
    private String flag;
    private String flagName;
    /**
     * merName and merchantName are two independent fields; neither is copied from the other, and
     * toString prints only merName.
     */
    private String merName;
    private String merchantId;
    private String merchantName;
    private String mobile;
    private String orgDateTime;
    private String orgReferNo;
    private String payPass;
    private String referNo;
    private String terminalId;
    /**
     * totalAmt and tranAmt are stored separately; nothing here checks them or derives one from the
     * other.
     */
    private String totalAmt;
    private String traceNo;
    private String tranAmt;
    private String tranType;
    private String userId;


    public String getAftdeviceId() {
        return aftdeviceId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardTicketAmt() {
        return cardTicketAmt;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getDiveceFinger() {
        return diveceFinger;
    }

    public String getFlag() {
        return flag;
    }

    public String getFlagName() {
        return flagName;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrgDateTime() {
        return orgDateTime;
    }

    public String getOrgReferNo() {
        return orgReferNo;
    }

    public String getPayPass() {
        return payPass;
    }

    public String getReferNo() {
        return referNo;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public String getTranType() {
        return tranType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAftdeviceId(String aftdeviceId) {
        this.aftdeviceId = aftdeviceId;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardTicketAmt(String cardTicketAmt) {
        this.cardTicketAmt = cardTicketAmt;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setDiveceFinger(String diveceFinger) {
        this.diveceFinger = diveceFinger;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrgDateTime(String orgDateTime) {
        this.orgDateTime = orgDateTime;
    }

    public void setOrgReferNo(String orgReferNo) {
        this.orgReferNo = orgReferNo;
    }

    /**
     * Stores the value exactly as given; only toString hides it.
     */
    public void setPayPass(String payPass) {
        this.payPass = payPass;
    }

    public void setReferNo(String referNo) {
        this.referNo = referNo;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints fifteen of the twenty-two fields. aftdeviceId, cardTicketAmt, couponNo, diveceFinger,
     * merchantName, mobile and totalAmt are omitted, as are all base fields.
     */
    @Override
    public String toString() {
        // payPass appears as "***" when set and as the word null when null. A log line therefore
        // shows whether a password was present but not its value; for example "8888" prints as
        // payPass=***.
        return "PosRequest [cardNum=" + cardNum + ", tranAmt=" + tranAmt
                + ", traceNo=" + traceNo + ", merchantId=" + merchantId
                + ", terminalId=" + terminalId + ", batchNo=" + batchNo
                + ", referNo=" + referNo + ", flagName=" + flagName
                + ", payPass=" + (payPass == null ? null : "***") + ", userId=" + userId
                + ", orgDateTime=" + orgDateTime + ", orgReferNo=" + orgReferNo
                + ", flag=" + flag + ", tranType=" + tranType + ", merName="
                + merName + "]";
    }

}
