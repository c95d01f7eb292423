/*
 * Request body for "CardTrackInfo.Req" with a user id, a card number and mobileMac. Each
 * constructor tags it with AppConfig.requestVersion and that operation name through
 * RequestBaseEntity.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

public class BindingCard extends RequestBaseEntity {
    private final static long serialVersionUID = 1L;

    private String userId;
    private String cardNo;
    private String mobileMac;

    /**
     * All three fields start null with this constructor and are filled through the setters.
     */
    public BindingCard() {
        super(AppConfig.requestVersion,"CardTrackInfo.Req");
    }
    /**
     * Assigns all three fields at once; none is checked for null or empty.
     */
    public BindingCard(String userId,String cardNo,String mobileMac) {
        super(AppConfig.requestVersion,"CardTrackInfo.Req");
        this.userId=userId;
        this.cardNo=cardNo;
        this.mobileMac=mobileMac;
    }
    public String getCardNo() {
        return cardNo;
    }
    public String getMobileMac() {
        return mobileMac;
    }
    public String getUserId() {
        return userId;
    }
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    public void setMobileMac(String mobileMac) {
        this.mobileMac = mobileMac;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
