package com.bradafen.etcsdk.response;

import com.bradafen.common.bean.ResponseBean;

/**
 * Reply of createOrder.do: the ETC order created for a recharge and its time.
 */
public class EtcCreateOrderResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;
    private String etcOrderId;
    private String orderTime;

    public String getEtcOrderId() {
        return etcOrderId;
    }

    public void setEtcOrderId(String etcOrderId) {
        this.etcOrderId = etcOrderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
}
