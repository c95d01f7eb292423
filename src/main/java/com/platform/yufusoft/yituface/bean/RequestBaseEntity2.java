/*
 * Base for the request bodies, holding the terminal and platform fields that every subclass sends.
 * Only the terminal identifier and application code come from the caller. The constructor fills
 * every other field with a fixed default, so every request built from this class reports the same
 * plugin, OS, model and version values.
 */
package com.platform.yufusoft.yituface.bean;

import java.io.Serializable;

public class RequestBaseEntity2 implements Serializable {

    /**
     * 终端唯一标识,用于区分设备
     */
    protected String terminalPhysicalNo;
    /**
     * 通用平台唯一code
     */
    protected String application;
    /**
     * 合作伙伴密钥序列号
     */
    protected String pluginSerialNo;
    /**
     * 合作伙伴密钥版本号
     */
    protected String pluginVersion;
    /**
     * 终端操作系统版本
     */
    protected String terminalOs;
    /**
     * 终端型号
     */
    protected String terminalModel;
    /**
     * 调用行内标准接口版本号
     */
    protected String version;
    /**
     * 请求来源类型
     */
    protected String sourceType;
    /**
     * 应用平台
     */
    protected String platFormCode;

    private static final long serialVersionUID = 1L;

    /**
     * A subclass cannot skip these defaults because this is the only constructor, and no setters
     * are shown.
     */
    public RequestBaseEntity2(String terminalPhysicalNo, String application) {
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

    @Override
    public String toString() {
        // The output lists the first seven fields and leaves out sourceType and platFormCode.
        return "RequestBaseEntity [terminalPhysicalNo=" + terminalPhysicalNo + ", application=" + application +
                ", pluginSerialNo=" + pluginSerialNo + ", pluginVersion=" + pluginVersion + ", terminalOs=" + terminalOs +
                ", terminalModel=" + terminalModel + ", version=" + version + "]";
    }


}
