package com.bradafen.wallet.utils;

import com.bradafen.common.net.NetAddressURL;

/**
 * All fields are mutable statics shared across the app. An assignment anywhere is seen everywhere.
 */
public class AppConfig {
	
	//应用配置项
    public static String cityName;
    public static String fxUrl;
    public static String MONEY_MANAGE = NetAddressURL.MONEY_MANAGE;
    public static String GUIDE = NetAddressURL.GUIDE;
	public static String supportBankUrl = NetAddressURL.route("http://static.wallet.example/supportBank/page/supportBank.html"); // 支持银行
    public static String userAgreementUrl = NetAddressURL.route("http://static.wallet.example/static/userAgreement.vm");//用户协议
    public static String codeUrl = NetAddressURL.route("http://static.wallet.example/code/index.html");
	public static String qianbaoProtocolUrl = NetAddressURL.route("http://static.wallet.example/xy/qianbao.html");
	public static String helpUrl = "";
    public static String serviceUrl = "";
    /**
     * These values differ from DatePickerDialog's mode, where only 0 means month-only and 1 to 3
     * all show the day.
     */
    public static int MODE_YEAR = 1;
    public static int MODE_YEAR_MONTH = 2;
    public static int MODE_FULL_DATE = 3;
    // 业务请求BaseUrl
	private static String IP_STATIC_ADDRESS = NetAddressURL.IP_STATIC_ADDRESS;
	private static String IP_JSON_ADDRESS = NetAddressURL.IP_JSON_ADDRESS;
	public static String ENTITY_CARDBIN = NetAddressURL.ENTITY_CARDBIN;
	public static String PROPERTY_CARD = NetAddressURL.PROPERTY_CARD;
	public static String PROPERTY_CARD2 = NetAddressURL.PROPERTY_CARD2;
	public static String WANKEYIKATONG  = NetAddressURL.WANKEYIKATONG;
	public static String PSG_PUBLIC_KEY = NetAddressURL.PSG_PUBLIC_KEY;

	/**
	 * Built once when the class loads, so later changes to the base address do not reach it. The
	 * open query parameter expects the caller to append the value.
	 */
	public static String expressUrl = IP_STATIC_ADDRESS + "/pages/ems/express.html?emailNo=";
    public static String uploadUrl = IP_STATIC_ADDRESS + "/uploadFile/upload.do";
    public static String welfareUrl = IP_STATIC_ADDRESS + "/pages/yfwelfare/index.html?sessionId=";
	public static String downloadUrlApi = IP_STATIC_ADDRESS + "/walletPromotion/getDownLoadUrl";
	public static String jsonApiUrl = IP_JSON_ADDRESS+"/metwallet"+NetAddressURL.STATIC_WEB+"/index/json";
	public static String cardUrl = "";
    public static String aboutUrl ="";

	//统计事件
	public static String bannerClickEvent = "main_banner_click";
	public static String merchantClickEvent = "Recommended_merchant_click";

	public static String shareTitle = "";

	// 钱包接口地址 (same endpoint as baselib.util.AppConfig.serverUrl)
	public static String serverUrl = jsonApiUrl;
	// Code and description of the last error reply, stored by the http tasks.
	public static String respCode;
	public static String respDesc;
	public static String timeoutCode;
	// Logged-in user: sent as the userId header once set.
	public static String userId;
	public static String currentUserId;
	public static String loginUserIds;
	public static String sessionInfo;
	public static String versionName;

	/**
	 * terminalPhysicalNo of the requests: the device id. The request entities read it under these
	 * names; BaseActivity sets them all together.
	 */
	public static String deviceId;
	public static String SERVICE_NAME;
	public static String SERVICE_ID;
	public static String SERVICE_CODE;
	public static String REQUEST_HEAD;
	public static String requestVersion;

	// BuyCardParam flag of the card recharge flow (the card screens' flag 5), under both names.
	public static int FLAG_RECHARGE = 5;
	public static int RECHARGE_FLAG = FLAG_RECHARGE;

	// State shown by FKErrorDialogActivity: the code picks the buttons, the message is the text.
	public static String errorCode = "";
	public static String errorMessage = "";

	public static String LOGISTICS_URL = expressUrl;
	public static String h5_support_banks = supportBankUrl;
	public static String PROTOCOL_URL = qianbaoProtocolUrl;
	public static String LIFE_PAY_PROTOCOL_URL = PROTOCOL_URL;
	public static String protocolUrl = userAgreementUrl;
	public static String GET_CODE_URL = codeUrl;
	public static String creditCardApplyUrl = NetAddressURL.LMKSQ_ADDRESS;
	public static String PROMOTION_CLICK_EVENT = merchantClickEvent;
}
