/*
 * Request body for receiving a gift card. It is a serializable bean whose fields each have a
 * getter and setter. Its no-argument constructor hands the base class AppConfig.deviceId and the
 * request name "GiftResponseSign.Req". Callers fill the remaining fields through the setters
 * before the object is sent.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

/**
 * 领取礼品卡
 *
 */
public class ReceiveGiftCard extends RequestBaseEntity {
    private static final long serialVersionUID = 1L;
    private String userId;
    private String aftdeviceId;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    private String cardNo;

    public String getAftdeviceId() {
        return aftdeviceId;
    }

    public void setAftdeviceId(String aftdeviceId) {
        this.aftdeviceId = aftdeviceId;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    private String bindType;

    public String getDeviceFinger() {
        return deviceFinger;
    }

    public void setDeviceFinger(String deviceFinger) {
        this.deviceFinger = deviceFinger;
    }

    private String deviceFinger;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    private String mobile;

    /**
     * AppConfig.deviceId is read once, when the object is built. A device id assigned later does
     * not reach a request that already exists.
     */
    public ReceiveGiftCard() {
        super(AppConfig.deviceId, "GiftResponseSign.Req");
    }
}
