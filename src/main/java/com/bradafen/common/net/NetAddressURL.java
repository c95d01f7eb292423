/*
 * Holds the server addresses, card number values and public keys the SDK reads, each chosen by the
 * RELEASE flag. The web addresses are also passed through route, so one system property can point
 * them all at another server. Static fields are set top to bottom when the class is first loaded,
 * so RELEASE and the debug host fields must stay declared above the fields that read them.
 * Changing RELEASE afterward alters nothing already computed, because each value was fixed during
 * that load.
 */
package com.bradafen.common.net;

public class NetAddressURL {

    /**
     * The one address setting: when the system property "wallet.server" (for example
     * http://127.0.0.1:8080) is set, an address is pointed at that server with its path kept;
     * unset, every address stays as written below.
     */
    public static String route(String address) {
        // The property is read on every call, but every call in this class runs during static
        // initialization, so it must be set before the class is first used.
        String server = System.getProperty("wallet.server");
        // The regex swaps the scheme and host (with any port) for the server value and keeps the
        // rest, so an address ending in /etcwap/ becomes the server value followed by /etcwap/. A
        // null address or unset property returns the address untouched. An address with no http or
        // https prefix does not match and also comes back unchanged.
        return server == null || address == null ? address : address.replaceFirst("^https?://[^/]+", server);
    }

    // true:生产环境， false:测试环境
    public static boolean RELEASE = true;

    /**
     * Used only in test mode, and only by EtcDebitAdress and PAY_SDK_ADDRESS; the other test
     * addresses use DEBUG_WALLET_IP.
     */
    public static String DEBUG_IP = "203.0.113.10";

    public static String DEBUG_WALLET_IP = "192.168.10.215";

    public static String STATIC_WEB        = "";
    public static String IP_STATIC_ADDRESS  = route(RELEASE ? "https://wap.service.example/wapweb" : "http://"+DEBUG_WALLET_IP+":51031/wapweb");

    // 理财导航地址
    public static String MONEY_MANAGE = route(RELEASE ? "http://wap.service.example/wap/pages/fundSupervision/fundDetail.html" : "http://192.168.10.217:51031/wapweb/pages/fundSupervision/fundDetail.html");
    //使用说明
    public static String GUIDE = route("https://wap.service.example/metfuka/page/fuka/useGuide.html");

    public static String IP_JSON_ADDRESS    = route(RELEASE ? "http://api.service.example"            : "http://"+DEBUG_WALLET_IP+":51002");

    /**
     * These card number values depend on RELEASE alone and skip route. PROPERTY_CARD and
     * PROPERTY_CARD2 share a value in release mode but differ in test mode.
     */
    public static String ENTITY_CARDBIN 		= RELEASE ? "605828100" : "216888222";
    public static String PROPERTY_CARD 		= RELEASE ? "605828049" : "216889004";
    public static String PROPERTY_CARD2		= RELEASE ? "605828049" : "216889001";

    public static String WANKEYIKATONG 		= "wanke-yikatong";

    /**
     * Both keys are chosen by RELEASE only; route is not applied, so the system property never
     * changes which key is used.
     */
    public static String PSG_PUBLIC_KEY = RELEASE ? "30818902818100d156900fb228ddd6e35df6095f8888795c1b08a154c1b139c9d3fa555ea09b844ee9a839a2454d133110862e92214718ced0635264d27048cd28612145e4a8877a400d4e9123158032eb87c2b1ab2c27d7a98afae50f22394540d3be49b21544144a540ef3e7124f90244ae8623e27bb81c4de835882facd666fa05ac3d1e5310203010001" : "30818902818100baac2004a5596812f3535f41d1c210dbf80934a12a3cb340648112d6ba4fb191ac215de3bb2d6f635501cb35bc77817c485bf6a31b50e68b14a9a7b9e788ac419b41b291311c78a906798db517e9900ef266da9dd82e96a8fd4c2a3666976a0b93e46866176cde23edc9928c9aae24baa8da7236a1795b358166de36e47a7e790203010001";
    public static String SDK_PUBLIC_KEY = RELEASE ? "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhTgSoMohjs8LWobIt5AE/Fq3PlyCeZ7STJUvK4YYw/gHv6pf1TQsDEEOnYxrlLBq5unrHqNpW32gaQCA0r14y5b5PcEKn8fyNlC9VfBpScBXY/bczrsyJJKRRMvf9iPOk9zI9bPjRjLI91xsc+u6hm4APb7oTybJaSisz3bjTOd6vaM6UzSIhi9/LvND/9iRXLHt3AEPcFh4dn53r/rcru0U+9TyH2JxggwP7yKnbhGPCVnVsvrIEc22gLd/9K/6YEMjcolm7JlEiclzjHnecv2I4gQISLlES1hgGkaE5Dzf8py3ECpB71uWgZ99932AV7p2GyM04Diq0Np3XWL1GwIDAQAB" : "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMNlu/up0Op8/rWODnosH3AH+yzGJB6U+QY1gT/oKpcV4wPVtYhY8uAXNaICunjZouRD9lzjwMW4hUaXuap+54LCmxT4H+O6unpToYZ1uym9qlAwZeHh75/erGvIr8R8lkAe5MecW/aMvrzG8AfTk6hYmIspm6mGgAwfuv28fLywIDAQAB";

    /**
     * Being final only blocks reassignment; like the fields above, these are computed once at
     * class load from RELEASE and the property.
     */
    public static final String EtcAdressNotifyUrl = route(RELEASE ? "http://api.service.example/callback/etc/etcpayrefund" : "http://"+DEBUG_WALLET_IP+":51061/callback/etc/etcpayrefund");
    public static final String EtcAdress = route(RELEASE ? "http://api.service.example/etcwap/" : "http://"+DEBUG_WALLET_IP+":55052/etcwap/");
    public static final String ETCBuyHost = route(RELEASE ? "https://wap.service.example/wapweb" : "http://"+DEBUG_WALLET_IP+":51031/wapweb");
    public static final String UIMAdress = route(RELEASE ? "http://api.service.example/etcwap/bus/" : "http://"+DEBUG_WALLET_IP+":55052/etcwap/bus/");
    public static final String EtcDebitAdress = route(RELEASE ? "http://api.service.example/etcwap/etcOrder/" : "http://"+DEBUG_IP+":55052/etcwap/etcOrder/");
    public static final String EtcHomeBannerUrl = route(RELEASE ? "http://api.service.example/etcwap/etclooppic/find" : "http://"+DEBUG_WALLET_IP+":55052/etcwap/etclooppic/find");

    public static final String PAY_SDK_ADDRESS = route(RELEASE ? "http://sdk.service.example/metappweb/index/json" : "http://"+DEBUG_IP+":51041/metapp/index/json");

    // 联名卡申请地址
    public static final String LMKSQ_ADDRESS = route(RELEASE ? "https://wap.service.example/wapweb/pages/creditcard/selectBank.html" : "http://test.service.example/wapweb/pages/creditcard/selectBank.html");

    public static final String SQKJD_ADDRESS = route(RELEASE ? "https://wap.service.example/wapweb/pages/creditcard/selectBankNext.html" : "http://test.service.example/wapweb/pages/creditcard/selectBankNext.html");

    // 邀请好友
    public static final String YQHY_ADDRESS = route(RELEASE ? "https://wap.service.example/wapweb/pages/creditcard/inviteFriends.html" :"http://test.service.example/wapweb/pages/creditcard/inviteFriends.html");

    // 联名卡分享页面
    public static final String ZXSHARE_ADDRESS = route(RELEASE ? "https://wap.service.example/wapweb/pages/creditcard/co-brandedCard2.html" :"http://test.service.example/wapweb/pages/creditcard/co-brandedCard2.html");
}
