/*
 * Carries one cacheKey string on top of the base request fields. The inherited toString leaves it
 * out, and it stays null until setCacheKey is called.
 */
package com.bradafen.wallet.request.entity;

/**
 * 获取通用文本信息
 */
public class GetTextConfValueReq extends RequestBaseEntity {

    public GetTextConfValueReq(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);
    }

    private static final long serialVersionUID = 1L;
    private String cacheKey;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
