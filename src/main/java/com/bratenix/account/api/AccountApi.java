/*
 * Static client for account endpoints: each public method starts a new thread, posts form fields
 * through HttpHelper.postForm to an endpoint built from one of two base URLs, and hands the raw
 * response string, or any exception thrown, to the ResponseListener on that worker thread. Some
 * calls chain before reporting. A member-info check whose response contains "0000000" goes on to
 * getMemberInfo. A successful registration goes to authorize, which calls login, whose success
 * calls requestAuthorization. The listener therefore hears only the last step's result. Every
 * request passes the shared static context field to HttpHelper.
 */
package com.bratenix.account.api;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

import com.bradafen.common.net.NetAddressURL;
import com.bratenix.callback.ResponseListener;

/**
 * All members are static and no instance state exists, so callers use the class without
 * constructing it.
 */
public class AccountApi {

    /**
     * Passport and OAuth base, resolved once through NetAddressURL.route at class load. The
     * endpoint fields further down are concatenated from these two bases during static
     * initialization, which runs in textual order. Keeping both bases declared above those fields
     * is what stops the endpoints from starting with "null".
     */
    private static String AUTH_BASE_URL = NetAddressURL.route("https://auth.wallet.example");
    /**
     * Base for registration, password-reset, certificate and SMS endpoints.
     */
    private static String MEMBER_BASE_URL = NetAddressURL.route("https://member.wallet.example");

    public static void validateMobileMemberInfo(final String phone,
                                                final ResponseListener listener) {
        // Each call gets its own thread, so callbacks never arrive on the caller's thread, and
        // separate calls have no ordering between them.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String response = null;
                try {
                    // The phone number is sent under the field name memberNumber, the same name
                    // getMemberInfo uses.
                    BasicNameValuePair urlparam = new BasicNameValuePair("memberNumber", phone);
                    response = HttpHelper.postForm(context, AccountApi.VALIDATE_MEMBER_INFO_URL,
                            urlparam);
                    // Success is a plain substring test for "0000000" anywhere in the raw text,
                    // with no parsing. On a match this response is not reported; getMemberInfo
                    // starts a second thread and the listener receives that response instead. A
                    // null response makes contains throw a NullPointerException, which the last
                    // catch passes to onFailure.
                    if (response.contains("0000000")) {
                        AccountApi.getMemberInfo(phone, listener);
                    } else {
                        listener.onSuccess(response);
                    }
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }
        }).start();
    }

    /**
     * Checks whether a phone can be used for a reset, keyed by the SMS code in mobileMac and
     * optionally by an ID number. The response is reported without inspection.
     */
    public static void validateResetPhone(final String mobileMac,
                                          final String certNo, final ResponseListener listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                String response = null;
                try {
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("mobileMac", mobileMac);
                    // A null or empty certNo sends only mobileMac. For example, certNo "" yields a
                    // one-field form, and any other value yields two fields with mobileMac first.
                    if (null != certNo && !"".equals(certNo)) {

                        BasicNameValuePair urlparam2 = new BasicNameValuePair("certNo", certNo);
                        response = HttpHelper.postForm(context, RESET_VALIDATE_PHONE_URL,
                                urlparam1, urlparam2);
                    } else {
                        response = HttpHelper.postForm(context,
                                AccountApi.RESET_VALIDATE_PHONE_URL, urlparam1);
                    }
                    // No result-code check is made here, so the caller must interpret the server
                    // text itself.
                    listener.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }
        }).start();

    }

    /**
     * 校验短信验证码接口
     * @param mobileNo
     * @param mobileMac
     * @param macType 验证码类型
     * @param listener
     */
    public static void verifySmsCode(final String mobileNo, final String mobileMac, final String macType, final ResponseListener listener){
        // One-hop request: the three arguments become the fields mobileNo, mobileMac and macType,
        // and the unparsed response goes straight to the listener.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String response = null;
                try {
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("mobileNo", mobileNo);
                    BasicNameValuePair urlparam2 = new BasicNameValuePair("mobileMac", mobileMac);
                    BasicNameValuePair urlparam3 = new BasicNameValuePair("macType", macType);
                    // macType should match the value passed to sendSmsCode for the same number, so
                    // the server can pair the check with the code it sent.
                    response = HttpHelper.postForm(context, VALIDATE_SMS_URL, urlparam1, urlparam2, urlparam3);
                    listener.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }

            }

        }).start();

    }

    /**
     * Pure alias that adds no fields or checks; any change to registration belongs in
     * registerPersonMember.
     */
    public static void register(Map<String, Object> params, ResponseListener listener) {
        registerPersonMember(params, listener);
    }

    /**
     * Reads each field from params with a String cast, so a non-String value raises
     * ClassCastException, which reaches onFailure. A missing key sends a pair with a null value.
     * The same map later flows to authorize, login and requestAuthorization. It must therefore
     * also carry client_id, response_type, scope, redirect_uri, deviceFinger and aftdeviceId, plus
     * smscode when one applies.
     */
    public static void registerPersonMember(final Map<String, Object> params,
                                            final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    // 手机号phoneNo
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("phoneNo", (String) params.get("phoneNo"));
                    // 登录密码:loginPassword
                    BasicNameValuePair urlparam2 = new BasicNameValuePair("loginPassword",
                            (String) params.get("loginPassword"));
                    // 确认登录密码:confirmLoginPassword
                    BasicNameValuePair urlparam3 = new BasicNameValuePair("confirmLoginPassword",
                            (String) params.get("confirmLoginPassword"));
                    // 密码强度:loginPasswdStrength
                    BasicNameValuePair urlparam4 = new BasicNameValuePair("loginPasswdStrength",
                            (String) params.get("loginPasswordStrength"));
                    // 短信验证码:phoneVerifyCode
                    BasicNameValuePair urlparam5 = new BasicNameValuePair("phoneVerifyCode",
                            (String) params.get("phoneVerifyCode"));
                    // 公钥加密类型:decryptType
                    BasicNameValuePair urlparam6 = new BasicNameValuePair("decryptType", (String) params.get("decryptType"));
                    // 来源终端:terminalCode（固定值：2）
                    BasicNameValuePair urlparam7 = new BasicNameValuePair("terminalCode", "2");

                    // The strength field is read from the map key loginPasswordStrength but sent
                    // as loginPasswdStrength, whereas resetLoginPassword reads the key
                    // loginPasswdStrength. Fields go out in the order phone, password,
                    // confirmation, decryptType, strength, code, and then terminalCode fixed at
                    // "2".
                    response = HttpHelper.postForm(context, REGISTER_PERSON_URL, urlparam1,
                            urlparam2, urlparam3, urlparam6, urlparam4,
                            urlparam5, urlparam7);
                    // On "0000000" the registration response is dropped and authorize takes over
                    // with the same map. The listener then receives only the response from the end
                    // of the authorize, login, requestAuthorization chain.
                    if (response.contains("0000000")) {
                        AccountApi.authorize(params, listener);
                    } else {
                        listener.onSuccess(response);
                    }
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }
        }).start();

    }

    /**
     * Target of the validateMobileMemberInfo chain, but also callable directly. It sends the phone
     * as memberNumber and reports the response unchanged.
     */
    public static void getMemberInfo(final String phone, final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("memberNumber", phone);
                    response = HttpHelper.postForm(context, GET_MEMBER_INFO_URL, urlparam1);
                    listener.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }
        }).start();
    }

    /**
     * Sends mobileNo and macType to the SMS endpoint. The macType chosen here is the one
     * verifySmsCode is later given.
     */
    public static void sendSmsCode(final String mobileNo, final String macType,
                                   final ResponseListener listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String response = null;
                try {
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("mobileNo", mobileNo);
                    BasicNameValuePair urlparam2 = new BasicNameValuePair("macType", macType);
                    response = HttpHelper.postForm(context, SEND_SMS, urlparam1, urlparam2);
                    listener.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }
        }).start();
    }

    /**
     * Matches an ID number against a member. The keys psonMemberId, certNo and certType are cast
     * to String, and the form repeats them in that order.
     */
    public static void validateCertNo(final Map<String, Object> params, final ResponseListener listener){
        new Thread(new Runnable() {

            @Override
            public void run() {
                String response = null;
                try {
                    // 个人会员ID（字符串类型） psonMemberId
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("psonMemberId",
                            (String) params.get("psonMemberId"));
                    // 证件号码 certNo
                    BasicNameValuePair urlparam2 = new BasicNameValuePair("certNo", (String) params.get("certNo"));
                    // 证件类型 certType
                    BasicNameValuePair urlparam3 = new BasicNameValuePair("certType",
                            (String) params.get("certType"));

                    response = HttpHelper.postForm(context, VALIDATE_CERT_URL,
                            urlparam1, urlparam2, urlparam3);
                    listener.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }
        }).start();
    }

    /**
     * Unlike sendSmsCode, this endpoint takes the phone under the field name phoneNo rather than
     * mobileNo.
     */
    public static void sendResetPasswordSms(final String phone, final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    // 手机号
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("phoneNo", phone);
                    // 请求地址
                    response = HttpHelper.postForm(context, AccountApi.RESET_PWD_SMS_URL,
                            urlparam1);
                    listener.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }

            }
        }).start();
    }

    /**
     * Reads newLoginPassword, confirmLoginPassword, loginPasswdStrength and decryptType from the
     * map, then appends terminalCode "2". No phone or member id is included in this form.
     */
    public static void resetLoginPassword(final Map<String, Object> params,
                                          final ResponseListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    // 新登录密码 newLoginPassword
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("newLoginPassword",
                            (String) params.get("newLoginPassword"));
                    // 确认登录密码 confirmLoginPassword
                    BasicNameValuePair urlparam2 = new BasicNameValuePair("confirmLoginPassword",
                            (String) params.get("confirmLoginPassword"));
                    // 密码强度 loginPasswdStrength
                    BasicNameValuePair urlparam3 = new BasicNameValuePair("loginPasswdStrength",
                            (String) params.get("loginPasswdStrength"));
                    // 加密类型decryptType
                    BasicNameValuePair urlparam4 = new BasicNameValuePair("decryptType",
                            (String) params.get("decryptType"));
                    // 来源终端terminalCode
                    BasicNameValuePair urlparam5 = new BasicNameValuePair("terminalCode", "2");

                    // Field order on the wire is new password, strength, confirmation,
                    // decryptType, terminal. This differs from the order in which the pairs are
                    // built above.
                    response = HttpHelper.postForm(context,
                            AccountApi.RESET_LOGIN_PASSWORD_URL, urlparam1, urlparam3,
                            urlparam2, urlparam4, urlparam5);
                    listener.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }
        }).start();

    }

    /**
     * 快速登录发送验证码
     * @param mobileNo
     * @param listener
     */
    public static void sendIncreaseSms(final String mobileNo, final ResponseListener listener){
        // Sends only mobileNo to the quick-login SMS endpoint. A code sent this way is later given
        // to login under the map key smscode.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String response = null;
                try {
                    // 手机号
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("mobileNo", mobileNo);
                    // 请求地址
                    response = HttpHelper.postForm(context, SEND_INCREASE_SMS_URL,
                            urlparam1);
                    listener.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }
        }).start();

    }

    /**
     * Private step reached only from authorize. It maps phoneNo to j_username, loginPassword to
     * j_password and decryptType to encrypt, and fixes j_app as "APP". The device fields are
     * forwarded from the map as given.
     */
    private static void login(final Map<String, Object> params, final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    // 手机号
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("j_username", (String) params.get("phoneNo"));
                    // 登录密码
                    BasicNameValuePair urlparam2 = new BasicNameValuePair("j_password", (String) params.get("loginPassword"));
                    // 客户端信息
                    BasicNameValuePair urlparam3 = new BasicNameValuePair("j_app", "APP");
                    // 加密类型
                    BasicNameValuePair urlparam4 = new BasicNameValuePair("encrypt", (String) params.get("decryptType"));
                    // 设备指纹信息
                    BasicNameValuePair urlparam5 = new BasicNameValuePair("deviceFinger", (String) params.get("deviceFinger"));
                    // 设备ID aftdeviceId
                    BasicNameValuePair urlparam6 = new BasicNameValuePair("aftdeviceId", (String) params.get("aftdeviceId"));
                    // 请求地址和Login参数

                    if (((String) params.get("smscode")) != null && !String.valueOf(params.get("smscode")).equals("")) {
                        // j_smscode is added only when smscode is non-null and not empty. For
                        // example, smscode "" gives a six-field form, while "123456" gives seven
                        // fields with j_smscode just after encrypt. The String cast runs before
                        // the null test, so a non-String value ends in ClassCastException.
                        BasicNameValuePair urlparam7 = new BasicNameValuePair("j_smscode",
                                (String) params.get("smscode"));
                        response = HttpHelper.postForm(context, AccountApi.LOGIN_URL,
                                urlparam1, urlparam2, urlparam3, urlparam4,
                                urlparam7, urlparam5, urlparam6);
                    } else {
                        response = HttpHelper.postForm(context, AccountApi.LOGIN_URL,
                                urlparam1, urlparam2, urlparam3, urlparam4,
                                urlparam5, urlparam6);
                    }

                    // A login response containing "0000000" is not reported. requestAuthorization
                    // runs with the same map, and its response is what the listener gets.
                    if (response.contains("0000000")) {
                        AccountApi.requestAuthorization(params, listener);

                    } else {
                        listener.onSuccess(response);
                    }
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }

            }
        }).start();
    }

    /**
     * Posts the four OAuth fields. Any non-null response moves on to login, whatever its content.
     * A null response calls authorize again, which starts another thread with the same params.
     * This repeats until a non-null response arrives or an exception goes to onFailure.
     */
    public static void authorize(final Map<String, Object> params, final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    // 客户端ID
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("client_id", (String) params.get("client_id"));
                    // 操作类型
                    BasicNameValuePair urlparam2 = new BasicNameValuePair("response_type", (String) params.get("response_type"));
                    // 授权范围
                    BasicNameValuePair urlparam3 = new BasicNameValuePair("scope", (String) params.get("scope"));
                    // 客户端回调返回地址redirect_uri
                    BasicNameValuePair urlparam4 = new BasicNameValuePair("redirect_uri", (String) params.get("redirect_uri"));
                    response = HttpHelper.postForm(context, AccountApi.AUTHORIZE_URL, urlparam1,
                            urlparam2, urlparam3, urlparam4);
                    if (null != response) {
                        AccountApi.login(params, listener);
                    } else {
                        AccountApi.authorize(params, listener);
                    }
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }
        }).start();
    }

    /**
     * Sends the same four fields to the same endpoint as authorize but reports the response
     * directly, making it the final step of the login chain.
     */
    private static void requestAuthorization(final Map<String, Object> params,
                                             final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    // 客户端ID
                    BasicNameValuePair urlparam1 = new BasicNameValuePair("client_id", (String) params.get("client_id"));
                    // 操作类型
                    BasicNameValuePair urlparam2 = new BasicNameValuePair("response_type", (String) params.get("response_type"));
                    // 授权范围
                    BasicNameValuePair urlparam3 = new BasicNameValuePair("scope", (String) params.get("scope"));
                    // 客户端回调返回地址redirect_uri
                    BasicNameValuePair urlparam4 = new BasicNameValuePair("redirect_uri", (String) params.get("redirect_uri"));
                    response = HttpHelper.postForm(context, AccountApi.AUTHORIZE_URL, urlparam1,
                            urlparam2, urlparam3, urlparam4);
                    listener.onSuccess(response);
                } catch (UnsupportedEncodingException e) {
                    listener.onFailure(e);
                } catch (ClientProtocolException e) {
                    listener.onFailure(e);
                } catch (IOException e) {
                    listener.onFailure(e);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }
        }).start();
    }

    /**
     * Package-private and shared by every request. Each worker thread reads it when its request
     * runs, not when the public method was called.
     */
    static Context context;
    //登录请求URL
    private static String LOGIN_URL = AUTH_BASE_URL + "/passport/j_spring_security_check";
    //快速登录发送验证码
    private static String SEND_INCREASE_SMS_URL = AUTH_BASE_URL + "/passport/oauth2/send_increase_sms";
    //授权请求URL
    private static String AUTHORIZE_URL = AUTH_BASE_URL + "/passport/oauth2/authorize";
    //校验手机号url
    private static String CHECK_PHONE_URL = AUTH_BASE_URL + "/passport/pson/mobile/check_phoneNo.do";
    //绑定手机号接口
    private static String BIND_PHONE_URL = AUTH_BASE_URL + "/passport/pson/mobile/bind_phoneNo.do";

    //注册会员接口
    private static String REGISTER_PERSON_URL = MEMBER_BASE_URL + "/member/register/register_person_member.do";
    //注册会员校验接口
    private static String REGISTER_VALIDATE_URL = MEMBER_BASE_URL + "/member/register/register_validate_member.do";
    // 根据手机号获取信息的url
    private static String GET_MEMBER_INFO_URL = MEMBER_BASE_URL + "/member/pson/reset/get_member_info.do";
    //校验手机信息是否可用的url
    private static String VALIDATE_MEMBER_INFO_URL = MEMBER_BASE_URL + "/member/pson/reset/mobile_validate_member_info.do";
    // 发送手机短信的url
    private static String RESET_PWD_SMS_URL = MEMBER_BASE_URL + "/member/pson/reset/reset_pwd_send_mobile.do";
    // 发送邮箱信息的url
    private static String RESET_PWD_EMAIL_URL = MEMBER_BASE_URL + "/member/pson/reset/reset_pwd_send_email.do";
    //校验用户证件号码是否匹配的url
    private static String VALIDATE_CERT_URL = MEMBER_BASE_URL + "/member/pson/reset/validate_certNo.do";
    // 重置登录密码url
    private static String RESET_LOGIN_PASSWORD_URL = MEMBER_BASE_URL + "/member/pson/reset/reset_login_password.do";
    // 验证重置手机是否可用的url
    private static String RESET_VALIDATE_PHONE_URL = MEMBER_BASE_URL + "/member/pson/reset/reset_validate_phoneNo_member.do";
    //校验邮箱信息是否可用的url
    private static String CHECK_EMAIL_URL = MEMBER_BASE_URL + "/member/pson/mobile/check_email.do";
    // 发送邮箱验证码url
    private static String SEND_EMAIL_CODE_URL = MEMBER_BASE_URL + "/member/common/send_email_verifyCode.do";
    //发送短信验证码
    private static String SEND_SMS = MEMBER_BASE_URL + "/member/common/mobile_send_sms.do";
    /**
     * Endpoint for verifySmsCode. Like the other endpoint fields it is computed once at class
     * load, so later changes in what NetAddressURL.route returns are not picked up.
     */
    private static String VALIDATE_SMS_URL = MEMBER_BASE_URL + "/member/common/validate_sms_code.do";
    private static String placeholderImageUrl = "http://img4.duitang.com/uploads/item/201502/01/20150201163209_NNruz.jpeg";

}
