/*
 * Adds a merNo value to the base request fields. The constructor passes both arguments straight to
 * the base, which fills in every other default.
 */
package com.bradafen.wallet.request.entity;

/**
 * <p/>
 * 获取划款方式
 */
public class GetPayTypeListRequest extends RequestBaseEntity {

    private static final long serialVersionUID = 1L;

    private String merNo;

    public GetPayTypeListRequest(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);

    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }


}
