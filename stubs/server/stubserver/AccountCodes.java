// Stand-in server (see WalletServer): account and security (register, log in, passwords, real name, unfreeze, face-login setting).
// The wallet endpoint's account codes, answered from WalletState's users. SMS codes live in WalletState.smsCodes under
// "mobile/macType" (GetSimpleMobileMac.Req and VerifyMobileMac.Req are CardCodes', the face-login setting FaceCodes').
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.WalletCodes.signedIn;
import static stubserver.WalletCodes.text;

final class AccountCodes {

    /** Promotions registered after sign-up (WalletPromotion.Req): "userId/phone". */
    static final List<String> promotions = new ArrayList<>();

    private AccountCodes() {
    }

    static void register(WalletServer server) {
        WalletState state = server.state;
        server.on("UserUpdPwd.Req", request -> {
            WalletState.User user = signedIn(state, request);
            if (!user.loginPassword.equals(text(request, "password"))) {
                throw new WalletServer.Refusal("0011003", "原登录密码错误");
            }
            user.loginPassword = newPassword(text(request, "newPassWord"), text(request, "newPassWord1"));
            return new JsonObject();
        });
        server.on("UserManagerPayAccount.Req", request -> {
            WalletState.User user = signedIn(state, request);
            if (user.payPassword != null) {
                throw new WalletServer.Refusal("0011005", "已设置支付密码");
            }
            user.payPassword = newPassword(text(request, "payPwd"), text(request, "confirmPayPwd"));
            JsonObject out = new JsonObject();
            out.addProperty("openPaymentStatus", "1");
            return out;
        });
        server.on("UserUpdPayPwd.Req", request -> {
            WalletState.User user = signedIn(state, request);
            if (user.payPassword == null || !user.payPassword.equals(text(request, "payPassWord"))) {
                throw new WalletServer.Refusal("0010032", "原支付密码错误");
            }
            user.payPassword = newPassword(text(request, "newPayPassWord"), text(request, "newPayPassWord1"));
            return new JsonObject();
        });
        // A bank card of the user for the pay-password reset to ask for (none: only the ID number is asked).
        server.on("RandomCard.Req", request -> {
            WalletState.User user = signedIn(state, request);
            JsonObject out = new JsonObject();
            List<PayCodes.BankCard> cards = PayCodes.bankCards(user.userId);
            if (!cards.isEmpty()) {
                out.addProperty("cardNo", cards.get(0).cardNo);
            }
            return out;
        });
        server.on("UserResetPayPwd.Req", request -> {
            WalletState.User user = signedIn(state, request);
            checkSms(state, user.mobile, "3", text(request, "mobileMac"));
            if (user.certNo != null && !user.certNo.equalsIgnoreCase(String.valueOf(text(request, "certNo")))) {
                throw new WalletServer.Refusal("0011006", "身份证号与实名信息不符");
            }
            String cardNo = text(request, "cardNo");
            List<PayCodes.BankCard> cards = PayCodes.bankCards(user.userId);
            if (user.certNo != null && !cards.isEmpty() && cards.stream().noneMatch(card -> card.cardNo.equals(cardNo))) {
                throw new WalletServer.Refusal("0011007", "银行卡号不正确");
            }
            user.payPassword = newPassword(text(request, "newPayPassWord"), text(request, "newPayPassWord1"));
            used(state, user.mobile, "3");
            return new JsonObject();
        });
        server.on("UnfreezeAccount.Req", request -> {
            WalletState.User user = state.usersByMobile.get(String.valueOf(text(request, "mobileNum")));
            if (user == null) {
                throw new WalletServer.Refusal("0120001", "该手机号未注册");
            }
            checkSms(state, user.mobile, "7", text(request, "mobileMac"));
            user.frozen = false;
            used(state, user.mobile, "7");
            return new JsonObject();
        });
        // Member real name (FKRealNameStepActivity) and the payment account's real name (FKPaymentAccountActivity).
        WalletServer.Handler realName = request -> {
            WalletState.User user = signedIn(state, request);
            String name = text(request, "realName");
            String certNo = text(request, "idCardNo");
            if (name == null || name.isEmpty() || certNo == null || !new com.bradafen.baselib.util.IdCardValidator().validate(certNo)) {
                throw new WalletServer.Refusal("0012101", "实名信息有误");
            }
            if (user.certNo != null && !user.certNo.equalsIgnoreCase(certNo)) {
                throw new WalletServer.Refusal("0012102", "已实名认证,证件号不可更改");
            }
            user.realName = name;
            user.certNo = certNo;
            return new JsonObject();
        };
        server.on("MemberRealName.Req", realName);
        server.on("CertificationRealName.Req", realName);
        server.on("QueryMemUserInfo.Req", request -> WalletCodes.userInfo(signedIn(state, request)));
        server.on("WalletPromotion.Req", request -> {
            WalletState.User user = state.userById(text(request, "newUserId"));
            if (user == null) {
                throw new WalletServer.Refusal("0120001", "该用户不存在");
            }
            synchronized (promotions) {
                promotions.add(user.userId + "/" + user.mobile);
            }
            return new JsonObject();
        });
    }

    /** The new password when both entries agree. */
    static String newPassword(String password, String again) throws WalletServer.Refusal {
        if (password == null || password.isEmpty()) {
            throw new WalletServer.Refusal("0011001", "请输入新密码");
        }
        if (!password.equals(again)) {
            throw new WalletServer.Refusal("0011002", "两次输入的密码不一致");
        }
        return password;
    }

    /** Issues a new six-digit SMS code to the phone for one purpose (macType), replacing an earlier one. */
    static String issueSms(WalletState state, String mobile, String macType) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        synchronized (state.smsCodes) {
            state.smsCodes.put(mobile + "/" + macType, code);
        }
        return code;
    }

    static boolean smsMatches(WalletState state, String mobile, String macType, String code) {
        synchronized (state.smsCodes) {
            return code != null && code.equals(state.smsCodes.get(mobile + "/" + macType));
        }
    }

    static void checkSms(WalletState state, String mobile, String macType, String code) throws WalletServer.Refusal {
        if (!smsMatches(state, mobile, macType, code)) {
            throw new WalletServer.Refusal("0012012", "短信验证码错误");
        }
    }

    /** A code serves once: the step it confirms takes it back. */
    static void used(WalletState state, String mobile, String macType) {
        synchronized (state.smsCodes) {
            state.smsCodes.remove(mobile + "/" + macType);
        }
    }
}
