package com.bradafen.yufunfc_uim.model.bean.responseBean;

import com.bradafen.common.bean.ResponseBean;

/**
 * Reply of the account check before a recharge. retState 1: a new order may be made; 2, 3: refused
 * (retMsg says why); 4: an unfinished flash recharge exists, given by orderNo and money (fen).
 */
public class CheckPersonAccountResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;
    private String retState;
    private String orderNo;
    private String money;

    public String getRetState() {
        return retState;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
