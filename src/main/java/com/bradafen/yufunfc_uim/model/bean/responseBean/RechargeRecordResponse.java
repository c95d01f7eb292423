package com.bradafen.yufunfc_uim.model.bean.responseBean;

import com.bradafen.common.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The recharge orders of one transit card, newest first.
 */
public class RechargeRecordResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;

    private List<RechargeRecordBean> rechargeRecord;

    public List<RechargeRecordBean> getRechargeRecord() {
        return rechargeRecord;
    }

    public void setRechargeRecord(List<RechargeRecordBean> rechargeRecord) {
        this.rechargeRecord = rechargeRecord;
    }

    /**
     * One order: number, time, amount (fen) and state. State "1" is paid but not yet written to
     * the card, so it can still be flash-recharged; "2" is written; "3" failed or refunded.
     */
    public static class RechargeRecordBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String orderNo;
        private String orderTime;
        private int money;
        private String state;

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

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
