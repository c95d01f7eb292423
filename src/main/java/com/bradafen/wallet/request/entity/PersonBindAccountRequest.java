/*
 * Collects the card, identity and SMS fields used when binding an account, on top of the base
 * request fields. Callers either pass a terminal id and application name, or use the no-argument
 * constructor, which reads AppConfig.deviceId and fixes the application name. Every String field
 * starts null and needSMS starts false until a setter fills them. toString prints most fields but
 * routes the sensitive ones through mask.
 */
package com.bradafen.wallet.request.entity;

import com.bradafen.wallet.utils.AppConfig;

/**
 * <p/>
 * 个人绑定账户请求参数
 */
public class PersonBindAccountRequest extends RequestBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves every binding field unset; the base constructor supplies the client defaults.
     */
    public PersonBindAccountRequest(String terminalPhysicalNo,
                                    String application) {
        super(terminalPhysicalNo, application);
    }

    /**
     * Reads AppConfig.deviceId when the object is built, so a later change to that value does not
     * reach an existing request.
     */
    public PersonBindAccountRequest() {
        super(AppConfig.deviceId, "BindCardSign.Req");
    }

    private String aftdeviceId;
    private String bankName;
    private String bankNo;
    private String cacheId;
    private String cardNo;
    private String cardType;
    private String certNo;
    private String certType;
    private String cvn2;
    private String deviceFinger;
    private String expired;
    private String name;
    /**
     * A primitive flag, so it defaults to false and can never be null, unlike every other field in
     * this class.
     */
    private boolean needSMS;
    private String phone;
    private String pin;
    private String smsCode;
    private String tractId;
    private String userId;


    public String getAftdeviceId() {
        return aftdeviceId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getCacheId() {
        return cacheId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getCvn2() {
        return cvn2;
    }

    public String getDeviceFinger() {
        return deviceFinger;
    }

    public String getExpired() {
        return expired;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPin() {
        return pin;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getTractId() {
        return tractId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isNeedSMS() {
        return needSMS;
    }

    public void setAftdeviceId(String aftdeviceId) {
        this.aftdeviceId = aftdeviceId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    public void setDeviceFinger(String deviceFinger) {
        this.deviceFinger = deviceFinger;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedSMS(boolean needSMS) {
        this.needSMS = needSMS;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setTractId(String tractId) {
        this.tractId = tractId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Lists the binding fields but none of the base ones. aftdeviceId, cacheId and deviceFinger
     * are left out, and smsCode, certNo, cvn2 and pin pass through mask.
     */
    @Override
    public String toString() {
        return "PersonBindAccountRequest [userId=" + userId + ", cardNo="
                + cardNo + ", tractId=" + tractId + ", cardType=" + cardType
                + ", needSMS=" + needSMS + ", bankNo=" + bankNo + ", bankName="
                + bankName + ", smsCode=" + mask(smsCode) + ", certType=" + certType
                + ", certNo=" + mask(certNo) + ", cvn2=" + mask(cvn2) + ", expired="
                + expired + ", pin=" + mask(pin) + ", name=" + name + ", phone="
                + phone + "]";
    }

    /**
     * Replaces the whole value, not part of it: "123456" and "1" both become "***" whatever their
     * length. null stays null, and the concatenation in toString then prints the word null.
     */
    private static String mask(String value) {
        return value == null ? null : "***";
    }


}
