/*
 * Carries one order number on top of the base request fields. The inherited toString prints only
 * the base fields, so orderNo never appears in it.
 */
package com.bradafen.wallet.request.entity;

/**
 * <p/>
 * 充值订单status query
 */
public class GetOrderStatus extends RequestBaseEntity {
    private static final long serialVersionUID = 1L;

    private String orderNo;


    public GetOrderStatus(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);

    }


    public String getOrderNo() {
        return orderNo;
    }


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


}
