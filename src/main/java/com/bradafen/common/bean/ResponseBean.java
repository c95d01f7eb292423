/*
 * Serializable holder for the retCode and retMsg head fields; HttpRequest parses a plain reply
 * into it with Gson and hands it to onError when retCode is set and not "0000".
 */
package com.bradafen.common.bean;

import java.io.Serializable;

/**
 * Common head of the ETC / transit-card server replies: retCode ("0000" = success) and retMsg.
 */
public class ResponseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    @Override
    public String toString() {
        return "ResponseBean [retCode=" + retCode + ", retMsg=" + retMsg + "]";
    }
}
