package com.bradafen.purchase.util;

import com.bradafen.baselib.util.AppConfig;
import com.bradafen.common.net.NetAddressURL;

/**
 * APP配置信息
 */
public class PurchaseConfig extends AppConfig {

    public static String fukaUrl = "http://static.example/xy/fuka.html";
    public static String identityCardUrl = "http://static.example/certificate/identitycard.html";   //身份证示例图片网络地址
    public static String businessLicenseUrl = "http://static.example/certificate/businesslicense.html";  //营业执照示例图片网络地址

    public static String payProtocolUrl = "http://static.example/xy/zhifu.html";   //支付协议页面地址

    // 推送客户端编号 (from the wallet's clientId), sent with the enterprise login
    public static String pushToken;
    // true: the enterprise login first exchanges the returned authorization code (UserManagerLogin)
    public static boolean authCodeLogin = false;

    /**
     * Built once, when this class is first loaded. Later changes to IP_STATIC_ADDRESS do not reach
     * it.
     */
    public static String uploadUrl = NetAddressURL.IP_STATIC_ADDRESS + "/uploadFile/upload.do";

}
