package com.bradafen.purchase.launch;

/**
 * The wallet user's state handed to the purchase module when a purchase flow starts: login
 * account, user id, certification and pay-account status, login flag, push client id, and the
 * per-user signing key.
 */
public class PurchaseUserInfo {

    private String phone;
    private String userId;
    private String certStatus;
    private String payStatus;
    private boolean loginStatus;
    private String clientId;
    private String privateKey;

    public PurchaseUserInfo(String phone, String userId, String certStatus, String payStatus,
                            boolean loginStatus, String clientId) {
        this.phone = phone;
        this.userId = userId;
        this.certStatus = certStatus;
        this.payStatus = payStatus;
        this.loginStatus = loginStatus;
        this.clientId = clientId;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public String getClientId() {
        return clientId;
    }
}
