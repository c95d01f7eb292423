package com.bradafen.etcsdk.response;

import com.bradafen.common.bean.ResponseBean;

/**
 * Recharge response whose only payload is apduKey; keep serialVersionUID fixed so serialized forms
 * stay readable.
 */
public class EtcEtcRechargeResponse extends ResponseBean{
    private static final long serialVersionUID = 1L;
    String apduKey;

    /**
     * @return the apduKey
     */
    public String getApduKey() {
        return apduKey;
    }

    /**
     * @param apduKey
     *            the apduKey to set
     */
    public void setApduKey(String apduKey) {
        this.apduKey = apduKey;
    }

}
