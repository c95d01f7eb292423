/*
 * Carries cardNo, sourceType and userId on top of the base request fields, each null until its
 * setter runs. The constructor only forwards the terminal id and application name.
 */
package com.bradafen.wallet.request.entity;

/**
 * <p/>
 * 获取二维码请求数据
 */
public class GetQrcodeInfoRequest extends RequestBaseEntity {

    private static final long serialVersionUID = 1L;

    public GetQrcodeInfoRequest(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);
    }

    private String cardNo;
    /**
     * This field hides the protected base field of the same name. getSourceType returns this one,
     * which is null until set, while the base copy keeps its constructor default "2".
     */
    private String sourceType;
    private String userId;


    public String getCardNo() {
        return cardNo;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
