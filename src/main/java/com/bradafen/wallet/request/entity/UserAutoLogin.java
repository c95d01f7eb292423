/*
 * Adds a pushToken string to the base request fields. It stays null until set, and the inherited
 * toString does not print it.
 */
package com.bradafen.wallet.request.entity;

/**
 * <p/>
 * 自动登录使用此实体对象
 */
public class UserAutoLogin extends RequestBaseEntity {


    private static final long serialVersionUID = 1L;

    public UserAutoLogin(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);
    }


    private String pushToken;


    public String getPushToken() {
        return pushToken;
    }


    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }


}
