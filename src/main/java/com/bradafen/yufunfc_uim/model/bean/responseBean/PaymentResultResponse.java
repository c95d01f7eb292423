package com.bradafen.yufunfc_uim.model.bean.responseBean;

import java.io.Serializable;

/**
 * The wallet's payment result handed to the transit-card result screen ("okstr"); amt in fen.
 */
public class PaymentResultResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orderNo;
    private String orderTime;
    private String amt;
    private String merName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }
}
