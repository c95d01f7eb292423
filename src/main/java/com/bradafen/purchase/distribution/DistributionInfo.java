/*
 * Plain data holder for the values that ActivityRouter.navigate writes into global config before
 * routing.
 */
package com.bradafen.purchase.distribution;

/**
 * 分发相关信息实体，确定哪个入口，然后是否登录，是否开户，是否支付密码等
 */

public class DistributionInfo {

    private String phone;//登录用户账号
    private String userId;//用户id
    private String certStatus;//认证状态
    private String payStatus;//支付状态
    private String signKey;//签名密钥

    private boolean loginStatus;//是否登录
    private String clientId;//客户端编号

    /**
     * Leaves every field null or false; after this, values can come only from setSignKey, the one
     * setter in the class.
     */
    public DistributionInfo() {
    }


    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getSignKey() {
        return signKey;
    }

    /**
     * Does not take signKey, so getSignKey returns null until setSignKey is called.
     */
    public DistributionInfo(String phone, String userId, String certStatus, String payStatus, boolean loginStatus, String clientId) {
        this.phone = phone;
        this.userId = userId;
        this.certStatus = certStatus;
        this.payStatus = payStatus;
        this.loginStatus = loginStatus;
        this.clientId = clientId;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // signKey is left out of the string, so logging this object does not print the key.
        return "Distribution [phone=" + phone + ", userId=" + userId + ", certStatus=" + certStatus + ", payStatus=" + payStatus + ", loginStatus=" + loginStatus + ", clientId=" + clientId + "]";
    }
}
