/*
 * Carries one order's details between screens as a Serializable bean with no checks on format or
 * null. Two setters also fill an alias field: setOrderType fills merchantInfoRecordId and
 * setEtcCardNo fills cardNo. Whichever of a pair is set last wins.
 */
package com.bradafen.etcsdk.bean;

import java.io.Serializable;

/**
 * The order being paid, handed from the recharge screen to the order screen as the "paydist"
 * extra. Amount is in yuan.
 */
public class PayDistInfo implements Serializable {
    /**
     * Fixed at 1 so a serialized instance still reads back after compatible field changes;
     * changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All values are kept as strings, exactly as set.
     */
    private String phone;
    private String orderId;
    private String orderType;
    private String orderTime;
    private String etcCardNo;
    private String cardBalance;
    private String vehiclePlateNo;
    private String amount;
    private String devAddr;
    private String merchantInfoRecordId;
    private String userId;
    private String cardNo;
    /**
     * A plain int, so it is 0 until setExitCode is called.
     */
    private int exitCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    /** The order type is the merchant info record id the order is created under. */
    public void setOrderType(String orderType) {
        // Sets both fields. A later setMerchantInfoRecordId call overrides only the record id:
        // setOrderType("A") then setMerchantInfoRecordId("B") leaves orderType A and record id B.
        this.orderType = orderType;
        this.merchantInfoRecordId = orderType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getEtcCardNo() {
        return etcCardNo;
    }

    /** The ETC card number is the card the recharge goes to. */
    public void setEtcCardNo(String etcCardNo) {
        // Also fills cardNo. Call setCardNo afterwards if the two should differ, because the
        // reverse order overwrites cardNo with the ETC card number.
        this.etcCardNo = etcCardNo;
        this.cardNo = etcCardNo;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getVehiclePlateNo() {
        return vehiclePlateNo;
    }

    public void setVehiclePlateNo(String vehiclePlateNo) {
        this.vehiclePlateNo = vehiclePlateNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDevAddr() {
        return devAddr;
    }

    public void setDevAddr(String devAddr) {
        this.devAddr = devAddr;
    }

    public String getMerchantInfoRecordId() {
        return merchantInfoRecordId;
    }

    public void setMerchantInfoRecordId(String merchantInfoRecordId) {
        this.merchantInfoRecordId = merchantInfoRecordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getExitCode() {
        return exitCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }
}
