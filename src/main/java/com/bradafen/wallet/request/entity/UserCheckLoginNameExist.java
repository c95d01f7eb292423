/*
 * Carries a single mobileNum string on top of the base request fields. The constructor forwards
 * both arguments, and the inherited toString leaves mobileNum out.
 */
package com.bradafen.wallet.request.entity;

/**
 * <p/>
 * 检查 手机号是否存在 请求数据
 */
public class UserCheckLoginNameExist extends RequestBaseEntity {

    private static final long serialVersionUID = 1L;


    public UserCheckLoginNameExist(String terminalPhysicalNo,
                                   String application) {
        super(terminalPhysicalNo, application);

    }

    private String mobileNum;


    public String getMobileNum() {
        return mobileNum;
    }


    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

}
