/*
 * Holds process-wide static session fields and the wallet endpoint URL, which is assembled once at
 * class load from NetAddressURL constants and matches the URL JsonRequestManager posts to.
 */
package com.bradafen.baselib.util;

import com.bradafen.common.net.NetAddressURL;

public class AppConfig {

    // 钱包接口地址
    public static String serverUrl = NetAddressURL.IP_JSON_ADDRESS+"/metwallet"+NetAddressURL.STATIC_WEB+"/index/json";
    public static boolean loggedIn = false;

    public static String userId;
    public static String sessionToken;
    public static String userAvatar;
    public static String userName;
    public static String phoneNumber;
    public static String walletAddress;
    public static String accessKey;

}
