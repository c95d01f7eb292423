/*
 * Response bean that adds one apduKey string, with a getter and a setter, to the ResponseBean
 * fields.
 */
package com.bradafen.etcsdk.response;

import com.bradafen.common.bean.ResponseBean;

public class EtcOrderRepairResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;
    private String apduKey;

    public String getApduKey() {
        return apduKey;
    }

    public void setApduKey(String apduKey) {
        this.apduKey = apduKey;
    }

}
