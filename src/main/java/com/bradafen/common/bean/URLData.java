package com.bradafen.common.bean;

/**
 * One request to send through HttpRequest: where it goes, how it is posted, and the body.
 * wallet=true posts encryptJson as the body to a wallet endpoint; wallet=false posts the
 * RequestParameter list as a form. encrypt (default true) says the wallet reply comes in the
 * encoded wallet format ("1..." payload or "x|code|base64 desc"); false means plain JSON.
 */
public class URLData {

    private String url;
    private String encryptJson;
    private boolean wallet;
    private boolean encrypt = true;
    private String netType = "post";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEncryptJson() {
        return encryptJson;
    }

    public void setEncryptJson(String encryptJson) {
        this.encryptJson = encryptJson;
    }

    public boolean isWallet() {
        return wallet;
    }

    public void setWallet(boolean wallet) {
        this.wallet = wallet;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }
}
