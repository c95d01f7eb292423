package com.bradafen.etcsdk.response;

import com.bradafen.common.bean.ResponseBean;

/**
 * Reply of etcRechargeConfirm.do. status "01" means the card was written (圈存成功), "02" that it failed;
 * any other value means the recharge is still running.
 */
public class EtcEtcRechargeConfirmResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
