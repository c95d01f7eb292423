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

    /**
     * Built once, when this class is first loaded. Later changes to IP_STATIC_ADDRESS do not reach
     * it.
     */
    public static String uploadUrl = NetAddressURL.IP_STATIC_ADDRESS + "/uploadFile/upload.do";

}
