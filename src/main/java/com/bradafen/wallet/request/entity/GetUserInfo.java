/*
 * Adds a single mobile string to the base request fields. The constructor forwards both arguments,
 * and the inherited toString does not print mobile.
 */
package com.bradafen.wallet.request.entity;

/**
 * <p/>
 * 获取会员功能信息
 */
public class GetUserInfo extends RequestBaseEntity {

    private static final long serialVersionUID = 1L;

    private String mobile;

    public GetUserInfo(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);

    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
