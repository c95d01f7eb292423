package com.bradafen.yufunfc_uim.model.bean.responseBean;

import com.bradafen.common.bean.ResponseBean;

/**
 * Reply of the recharge pre-check: the order number the payment is made for.
 */
public class RechargeVerifyResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
