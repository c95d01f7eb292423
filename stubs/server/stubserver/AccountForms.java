// Stand-in server (see WalletServer): the account form API that AccountApi posts to (sign-in
// service and member service), answering {head:{retCode,retMsg}, body:{...}} from WalletState's users.
// SMS codes are kept in WalletState.smsCodes under "mobile/purpose" (REGISTER, LOGIN, RESET).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class AccountForms {

    /** The purposes of the SMS codes this API sends. */
    static final String REGISTER = "MAC_PSON_REGISTER";
    static final String LOGIN = "login";
    static final String RESET = "reset";

    private final WalletServer server;
    private final WalletState state;
    /** The signed-in user of the device session (one device talks to this stand-in). */
    private WalletState.User signedIn;
    /** The member whose login password this session is resetting, and whether its phone has been verified. */
    private volatile WalletState.User resetting;
    private volatile boolean resetVerified;
    /** Phones whose next login needs an SMS code (a wrong password was given). */
    private final Set<String> smsRequired = java.util.Collections.synchronizedSet(new HashSet<>());

    AccountForms(WalletServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.form("/passport/oauth2/authorize", form -> {
            if (signedIn == null) {
                return head("0010001", "未登录");
            }
            JsonObject out = head("0000000", "成功");
            JsonObject body = new JsonObject();
            body.addProperty("code", server.state.issueCode(signedIn));
            out.add("body", body);
            return out;
        });
        server.form("/passport/j_spring_security_check", form -> {
            WalletState.User user = state.usersByMobile.get(form.get("j_username"));
            if (user == null || !user.loginPassword.equals(form.get("j_password"))) {
                signedIn = null;
                if (user != null) {
                    smsRequired.add(user.mobile);
                }
                return head("0110001", "用户名或密码错误");
            }
            // After a wrong password the next login also needs an SMS code (send_increase_sms).
            if (smsRequired.contains(user.mobile)) {
                String smsCode = form.get("j_smscode");
                if (smsCode == null || smsCode.isEmpty()) {
                    signedIn = null;
                    return head("0110002", "请输入短信验证码");
                }
                if (!AccountCodes.smsMatches(state, user.mobile, LOGIN, smsCode)) {
                    signedIn = null;
                    return head("0012012", "短信验证码错误");
                }
                AccountCodes.used(state, user.mobile, LOGIN);
                smsRequired.remove(user.mobile);
            }
            signedIn = user;
            return head("0000000", "成功");
        });
        server.form("/passport/oauth2/send_increase_sms", form -> {
            WalletState.User user = state.usersByMobile.get(form.get("mobileNo"));
            if (user == null) {
                return head("0120001", "该手机号未注册");
            }
            AccountCodes.issueSms(state, user.mobile, LOGIN);
            return head("0000000", "发送成功");
        });

        // Registration: an SMS code to a phone not yet registered, its check, then the member with its password.
        server.form("/member/common/mobile_send_sms.do", form -> {
            String mobile = form.get("mobileNo");
            if (REGISTER.equals(form.get("macType")) && state.usersByMobile.containsKey(mobile)) {
                return head("0120002", "该手机号已注册");
            }
            AccountCodes.issueSms(state, mobile, form.get("macType"));
            return head("0000000", "发送成功");
        });
        server.form("/member/common/validate_sms_code.do", form ->
                AccountCodes.smsMatches(state, form.get("mobileNo"), form.get("macType"), form.get("mobileMac"))
                        ? head("0000000", "成功") : head("0012012", "短信验证码错误"));
        server.form("/member/register/register_person_member.do", form -> {
            String mobile = form.get("phoneNo");
            if (state.usersByMobile.containsKey(mobile)) {
                return head("0120002", "该手机号已注册");
            }
            if (!AccountCodes.smsMatches(state, mobile, REGISTER, form.get("phoneVerifyCode"))) {
                return head("0012012", "短信验证码错误");
            }
            String password = form.get("loginPassword");
            if (password == null || password.isEmpty() || !password.equals(form.get("confirmLoginPassword"))) {
                return head("0120003", "两次输入的密码不一致");
            }
            AccountCodes.used(state, mobile, REGISTER);
            state.addUser(mobile, password);
            return head("0000000", "注册成功");
        });

        // Forgotten login password: the member behind the phone, an SMS code, the ID number of a real-named
        // member, then the new password. The steps after the SMS code name no phone: they continue this session's.
        server.form("/member/pson/reset/mobile_validate_member_info.do", form ->
                state.usersByMobile.containsKey(form.get("memberNumber"))
                        ? head("0000000", "成功") : head("0120001", "该手机号未注册"));
        server.form("/member/pson/reset/get_member_info.do", form -> {
            WalletState.User user = state.usersByMobile.get(form.get("memberNumber"));
            if (user == null) {
                return head("0120001", "该手机号未注册");
            }
            JsonObject out = head("0000000", "成功");
            JsonObject body = new JsonObject();
            body.addProperty("psonMemberId", user.userId);
            body.addProperty("authStatus", user.realName == null ? "0" : "2");
            if (user.realName != null) {
                body.addProperty("name", "*" + user.realName.substring(1));
                body.addProperty("idType", "01");
            }
            out.add("body", body);
            return out;
        });
        server.form("/member/pson/reset/reset_pwd_send_mobile.do", form -> {
            WalletState.User user = state.usersByMobile.get(form.get("phoneNo"));
            if (user == null) {
                return head("0120001", "该手机号未注册");
            }
            resetting = user;
            resetVerified = false;
            AccountCodes.issueSms(state, user.mobile, RESET);
            return head("0000000", "发送成功");
        });
        server.form("/member/pson/reset/validate_certNo.do", form -> {
            WalletState.User user = state.userById(form.get("psonMemberId"));
            if (user == null || user.certNo == null || !user.certNo.equalsIgnoreCase(form.get("certNo"))) {
                return head("0120005", "证件号码不正确");
            }
            return head("0000000", "成功");
        });
        server.form("/member/pson/reset/reset_validate_phoneNo_member.do", form -> {
            if (resetting == null) {
                return head("0120006", "请先获取短信验证码");
            }
            if (!AccountCodes.smsMatches(state, resetting.mobile, RESET, form.get("mobileMac"))) {
                return head("0012012", "短信验证码错误");
            }
            if (resetting.certNo != null && !resetting.certNo.equalsIgnoreCase(form.get("certNo"))) {
                return head("0120005", "证件号码不正确");
            }
            AccountCodes.used(state, resetting.mobile, RESET);
            resetVerified = true;
            return head("0000000", "成功");
        });
        server.form("/member/pson/reset/reset_login_password.do", form -> {
            if (resetting == null || !resetVerified) {
                return head("0120007", "请先验证手机号");
            }
            String password = form.get("newLoginPassword");
            if (password == null || password.isEmpty() || !password.equals(form.get("confirmLoginPassword"))) {
                return head("0120003", "两次输入的密码不一致");
            }
            resetting.loginPassword = password;
            smsRequired.remove(resetting.mobile);
            resetting = null;
            resetVerified = false;
            return head("0000000", "密码重置成功");
        });

        // The promotion QR code of the about screen (FKMyActivity): the address it stands for.
        server.form("/code/index.html", form -> {
            JsonObject out = head("0000000", "成功");
            out.addProperty("body", server.address + "/wallet/register.html?param=" + form.get("phone"));
            return out;
        });
    }

    static JsonObject head(String code, String message) {
        JsonObject head = new JsonObject();
        head.addProperty("retCode", code);
        head.addProperty("retMsg", message);
        JsonObject out = new JsonObject();
        out.add("head", head);
        return out;
    }

    static Map<String, String> parse(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : WalletServer.read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
        return form;
    }
}
