/*
 * Holds the SDK's fixed strings: web addresses built by appending paths to hosts from
 * NetAddressURL, a request key, a response success code, the codes the SDK reports on exit, and
 * Android resource type names. The class has no state or methods, and every field is public,
 * static and final.
 */
package com.bradafen.etcsdk.utils;

import com.bradafen.common.net.NetAddressURL;

public class ConstantsInner {

    public static final String CREATE_ORDER_SIGN_REQ = "CreateOrderSign.Req";

    /**
     * etc有值卡充值回调地址
     */
    public static final String EtcAdressNotifyUrl = NetAddressURL.EtcAdressNotifyUrl;

    /**
     * etc有卡请求连接
     */
    public static final String EtcAdress = NetAddressURL.EtcAdress+"etc/";

    /**
     * etc购买新卡
     */
    public static final String EtcBuyCardAdress= NetAddressURL.ETCBuyHost+"/pages/etc/index.html";

    /**
     * etc购买新卡订单查询
     */
    public static final String EtcBuyCardQueryAdress = NetAddressURL.ETCBuyHost+"/pages/etc/orderList.html";

    /**
     * 购买油卡地址
     */
    public static final String FuelCardRechargeAddress = "http://shop.example/ProductList-2-106280-0-0-0.0.0.0.0.html";

    /**
     * etc首页h5地址
     */
    public static final String EtcHomeH5BaseUrl  = NetAddressURL.ETCBuyHost+"/pages/etcArea/";

    /**
     * etc分享页面地址
     */
    public static final String EtcShareUrl  = NetAddressURL.ETCBuyHost+"/pages/etc/index.html";

    /**
     * A four-digit success code for responses, kept apart from the single-digit SDK exit codes
     * below.
     */
    public final static String OKResponce = "0000";

    /**
     * SDK结果码-失败
     */
    public final static String ETC_SDK_RESULT_CODE_FAILURE_EXIT="0";

    /**
     * SDK结果码-成功
     */
    public final static String ETC_SDK_RESULT_CODE_OK_EXIT="1";

    /**
     * SDK结果码-用户主动退出
     */
    public final static String ETC_SDK_RESULT_CODE_USER_EXIT="2";

    /**
     * SDK结果码-连接超时
     */
    public final static String ETC_SDK_RESULT_CODE_CONNECT_TIME_OUT_EXIT="3";
    /**
     * SDK结果码- 其他失败
     */
    public final static String ETC_SDK_RESULT_CODE_ERROR_EXIT="4";

    /**
     * SDK结果码-重复查询
     */
    public final static String ETC_SDK_RESULT_CODE_REPEAT_EXIT="5";

    /**
     * SDK结果码-订单超时
     */
    public final static String ETC_SDK_RESULT_CODE_ORDER_TIME_OUT_EXIT="6";

    /**
     * Each value equals the name Android uses for that kind of resource, such as "layout" or
     * "drawable".
     */
    public final static String RES_TYPE_ID="id";
    public final static String RES_TYPE_STYLE="style";
    public final static String RES_TYPE_LAYOUT="layout";
    public final static String RES_TYPE_STRING="string";
    public final static String RES_TYPE_DRAWABLE="drawable";
    public final static String RES_TYPE_COLOR="color";
    public final static String RES_TYPE_Attr="attr";
    public final static String RES_TYPE_STYLEABLE="styleable";
    public final static String RES_TYPE_DIMEN="dimen";


}
