/*
 * Shared constants: server addresses taken from or built on NetAddressURL, resource type names, a
 * request tag, SDK exit result codes and a response code.
 */
package com.bradafen.yufunfc_uim.model.net;

import com.bradafen.common.net.NetAddressURL;

public class ConstantsInner {

    public static final String EtcAdressNotifyUrl = NetAddressURL.EtcAdressNotifyUrl;
    public static final String EtcAdress = NetAddressURL.EtcAdress;
    /**
     * Both buy-card addresses are page paths appended to NetAddressURL.ETCBuyHost.
     */
    public static final String EtcBuyCardAdress = NetAddressURL.ETCBuyHost+"/pages/etc/index.html";// 购买基础卡等url
    public static final String EtcBuyCardQueryAdress = NetAddressURL.ETCBuyHost+"/pages/etc/orderList.html";// 购买基础卡等 查询 记录的

    /**
     * Resource type names passed to NFC_UIMUtils.getResourceID, which looks resources up by name;
     * showToast uses it for its layout and text view.
     */
    public static final String RES_TYPE_LAYOUT = "layout";
    public static final String RES_TYPE_ID = "id";
    public static final String RES_TYPE_STRING = "string";
    public static final String RES_TYPE_DRAWABLE = "drawable";
    public static final String RES_TYPE_COLOR = "color";
    public static final String RES_TYPE_DIMEN = "dimen";
    public static final String RES_TYPE_Attr = "attr";
    public static final String RES_TYPE_STYLEABLE = "styleable";
    public static final String RES_TYPE_STYLE = "style";


    public static final String CREATE_ORDER_SIGN_REQ = "CreateOrderSign.Req";

    /**
     * Result codes are strings from "0" to "6", compared as text rather than numbers.
     */
    public static final String ETC_SDK_RESULT_CODE_FAILURE_EXIT="0";
    public static final String ETC_SDK_RESULT_CODE_OK_EXIT="1";
    public static final String ETC_SDK_RESULT_CODE_USER_EXIT="2";
    public static final String ETC_SDK_RESULT_CODE_CONNECT_TIME_OUT_EXIT="3";
    public static final String ETC_SDK_RESULT_CODE_ERROR_EXIT="4";
    public static final String ETC_SDK_RESULT_CODE_REPEAT_EXIT="5";
    public static final String ETC_SDK_RESULT_CODE_ORDER_TIME_OUT_EXIT="6";

    public static final String OKResponce = "0000";

}
