/*
 * Holds the fields every request shares: the terminal id and application name supplied by the
 * caller, plus client description values that the constructor fixes to constants. Subclasses add
 * their own fields and call this constructor. The fields are protected so subclasses can reach
 * them directly, and only msgExt has accessors here.
 */
package com.bradafen.wallet.request.entity;

import java.io.Serializable;

/**
 * <p/>
 * 封装请求所携带的基础信息
 */
public class RequestBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String terminalPhysicalNo;
    protected String application;
    protected String pluginSerialNo;
    protected String pluginVersion;
    protected String terminalOs;
    protected String terminalModel;
    /**
     * 当前程序版本号
     */
    protected String version;
    /**
     * 默认2
     */
    protected String sourceType;

    protected String platFormCode;

    public String getMsgExt() {
        return msgExt;
    }

    public void setMsgExt(String msgExt) {
        this.msgExt = msgExt;
    }
    
    /**
     * 扩展参数
     */
    protected String msgExt;

    /**
     * msgExt is the only field this constructor does not set, so it stays null until setMsgExt
     * runs. Subclasses can overwrite the defaults afterwards through the protected fields.
     */
    public RequestBaseEntity(String terminalPhysicalNo, String application) {
        this.terminalPhysicalNo = terminalPhysicalNo;
        this.application = application;
        this.pluginSerialNo = "1.0";
        this.pluginVersion = "1.0.1";
        this.terminalOs = "Android 2.3";
        this.terminalModel = "3GW100";
        this.version = "3.6.2";
        this.sourceType = "2";
        this.platFormCode = "2";
    }

    /**
     * Omits sourceType, platFormCode and msgExt, so two requests that differ only in those print
     * the same.
     */
    @Override
    public String toString() {
        return "RequestBaseEntity [terminalPhysicalNo=" + terminalPhysicalNo
                + ", application=" + application + ", pluginSerialNo="
                + pluginSerialNo + ", pluginVersion=" + pluginVersion
                + ", terminalOs=" + terminalOs + ", terminalModel="
                + terminalModel + ", version=" + version + "]";
    }


}
