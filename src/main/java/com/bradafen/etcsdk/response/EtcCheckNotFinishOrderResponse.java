/*
 * Response bean that adds three string fields to ResponseBean: an ETC order id, an amount and an
 * order type. Only the order id has a setter, and toString prints all three values.
 */
package com.bradafen.etcsdk.response;

import com.bradafen.common.bean.ResponseBean;

public class EtcCheckNotFinishOrderResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;
    String etcOrderId;
    String amt;
    String etcOrderType;
    public String getAmt() {
        return amt;
    }
    public String getEtcOrderId() {
        return etcOrderId;
    }
    public String getEtcOrderType() {
        return etcOrderType;
    }
    public void setEtcOrderId(String etcOrderId) {
        this.etcOrderId = etcOrderId;
    }
    @Override
    public String toString() {
        return "EtcCheckNotFinishOrderResponse [etcOrderId=" + etcOrderId + ", amt="
                + amt + ", etcOrderType=" + etcOrderType + "]";
    }

}
