package com.platform.yufusoft.yituface.bean;

import java.io.Serializable;

/**
 * The face server's answer code and text, also built locally to pass an error on to the listener
 * as JSON.
 */
public class ErrorResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String respCode;
    private String respDesc;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }
}
