/*
 * Carries a cacheId and a cardNo on top of the base request fields. Both are null until set, and
 * the inherited toString prints neither.
 */
package com.bradafen.wallet.request.entity;

/**
 * 获取卡BIN  绑定账户
 * <p/>
 */
public class QueryCardBinrRequest extends RequestBaseEntity {


    private static final long serialVersionUID = 1L;

    public QueryCardBinrRequest(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);
    }

    private String cacheId;
    private String cardNo;

    public String getCacheId() {
        return cacheId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

}
