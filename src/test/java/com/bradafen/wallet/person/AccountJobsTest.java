/*
 * Walks the account and security jobs through the app's screens against the in-memory server, and
 * checks both what the screens show and the WalletState.User fields the server changed.
 * startServer runs before each test, starting the server and clearing LivenessLauncher's static
 * instance by reflection. SMS codes come from server.state.smsCodes through sms(), keyed by phone
 * and a purpose string, once no dialog is showing. Several tests write SharedPrefsUtil values by
 * hand to put the app in the state an earlier session would have left.
 */
package com.bradafen.wallet.person;

import static com.bradafen.wallet.AppHost.clickInDialog;
import static com.bradafen.wallet.AppHost.dialogTexts;
import static com.bradafen.wallet.AppHost.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.ui.FKAccountSafeActivity;
import com.bradafen.wallet.ui.FKAdvertisementActivity;
import com.bradafen.wallet.ui.FKDialogActivity;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKMyActivity;
import com.bradafen.wallet.ui.FKPersonInfoActivity;
import com.bradafen.wallet.ui.FKPopupWindowActivity;
import com.bradafen.wallet.ui.FKProtocolActivity;
import com.bradafen.wallet.ui.FKSettingsActivity;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.platform.yufusoft.yituface.liveness.SampleLivenessActivity;
import com.platform.yufusoft.yituface.ui.LivenessLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account and security jobs, each through its screens as the app reaches them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The ID number typed or stored in several tests; its first and last characters survive the
     * masking checked in realNameVerificationOfThePaymentAccount.
     */
    static final String ID_NO = "11010519491231002X";

    @Rule
    public final AppHost host = new AppHost();
    private WalletServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        server = WalletServer.start();
        // the face check's launcher keeps the first screen it was given: not one of an earlier test's application
        java.lang.reflect.Field launcher = LivenessLauncher.class.getDeclaredField("instance");
        launcher.setAccessible(true);
        launcher.set(null, null);
    }

    @Test
    public void registerWithPhoneAndSmsCodeThenLogInWithTheSamePhone() {
        String phone = "13911110001";
        Activity login = host.loginScreen();
        // Reaches registration the way a user does, from the login screen.
        click(login, R.id.f_wallet_register);
        Activity register = host.next(FKRegisterActivity.class);
        type(register, R.id.f_phones_reg_et, phone);
        click(register, R.id.tv_send_reg_yzm);
        // "MAC_PSON_REGISTER" is the purpose part of the SMS key for this registration step.
        type(register, R.id.f_phones_yzm_reg_et, sms(host, server, phone, "MAC_PSON_REGISTER"));
        ((CheckBox) register.findViewById(R.id.read_xieyi_cb)).setChecked(true);
        click(register, R.id.f_phone_reg_sure_btn);

        Activity password = host.next(FKRegisterStepActivity.class);
        type(password, R.id.set_reg_pwd_et, "abc12345");
        type(password, R.id.set_sure_reg_pwd_et, "abc12345");
        click(password, R.id.f_set_sure_reg_btn);
        host.until("the registration result", () -> dialogTexts().contains("开通账户"));
        // The offer's button is expected to start FKSetPayPwdActivity, with returnTag 1, rather
        // than go home.
        clickInDialog("开通账户");
        Intent setPayPassword = host.waitForNextStart(10000);
        assertEquals(FKSetPayPwdActivity.class.getName(), setPayPassword.getComponent().getClassName());
        assertEquals(1, setPayPassword.getIntExtra("returnTag", 0));

        // The new user is looked up by phone on the server, which must hold the password typed.
        WalletState.User user = server.state.usersByMobile.get(phone);
        assertEquals("abc12345", user.loginPassword);
        assertEquals(user.userId, SharedPrefsUtil.getLoginUser(RuntimeEnvironment.getApplication()).getUserId());

        // the next login with the same phone: no pay password yet, so the app offers to set one
        SharedPrefsUtil.saveLoginState(RuntimeEnvironment.getApplication(), new com.bradafen.wallet.response.entity.UserLoginResponce(), false);
        login = host.loginScreen();
        AppHost.logIn(login, phone, "abc12345");
        // The registered user still has no pay password, which is what brings up this offer.
        host.until("the pay password offer", () -> dialogTexts().contains("您还未设置支付密码,是否设置"));
        assertEquals(user.userId, SharedPrefsUtil.getLoginUser(login).getUserId());
    }

    @Test
    public void logInWithPasswordAndStayLoggedIn() {
        // With a pay password set, unlike the newly registered user, the login is expected to land
        // on FKMainActivity.
        WalletState.User user = user("13911110002");
        user.payPassword = "123456";
        AppHost.logIn(host.loginScreen(), user.mobile, "abc12345");
        host.next(FKMainActivity.class);
        assertEquals(user.userId, SharedPrefsUtil.getLoginUser(RuntimeEnvironment.getApplication()).getUserId());
        assertTrue(SharedPrefsUtil.isAutoLogin(RuntimeEnvironment.getApplication()));

        // the next start goes from the advertisement straight to the main screen
        host.start(new Intent(RuntimeEnvironment.getApplication(), FKAdvertisementActivity.class));
        // The advertisement screen is expected to pass straight to the main screen because
        // auto-login is stored.
        assertEquals(FKMainActivity.class.getName(), host.waitForNextStart(10000).getComponent().getClassName());
    }

    @Test
    public void forgottenLoginPasswordIsResetByPhoneSmsAndIdNumber() {
        WalletState.User user = user("13911110003");
        user.payPassword = "123456";
        user.realName = "张三";
        user.certNo = ID_NO;
        click(host.loginScreen(), R.id.forget_password);
        Activity find = host.next(FKPhoneFindActivity.class);
        type(find, R.id.f_phone_find_pwd_et, user.mobile);
        // Typing the phone brings up the member's masked name, from the realName "张三" set above.
        host.until("the member's name", () -> AppHost.visibleTexts(find).contains("*三"));
        click(find, R.id.tv_send_find_yzm);
        // The purpose "reset" keys the SMS code this screen asks for.
        type(find, R.id.f_phone_yzm_find_et, sms(host, server, user.mobile, "reset"));
        type(find, R.id.cert_no_tv, ID_NO);
        click(find, R.id.f_phone_find_sure_btn);

        Activity newPassword = host.next(FKSetNewPwdActivity.class);
        type(newPassword, R.id.set_new_pwd_et, "new12345");
        type(newPassword, R.id.set_sure_pwd_et, "new12345");
        click(newPassword, R.id.f_set_sure_btn);
        Activity done = host.next(FKPopupWindowActivity.class);
        assertTrue(AppHost.visibleTexts(done).contains("登录密码设置成功,请牢记!"));
        // The server now holds the new password, and the login below uses it.
        assertEquals("new12345", user.loginPassword);

        AppHost.logIn(host.loginScreen(), user.mobile, "new12345");
        host.next(FKMainActivity.class);
    }

    @Test
    public void changeLoginPasswordWorksAtTheNextLogin() {
        WalletState.User user = user("13911110004");
        user.payPassword = "123456";
        AppHost.signIn(user);
        // the home screen's 修改登录密码 (the main screen's top row has its own, which asks for an SMS code first)
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), FKMainActivity.class));
        // Searching under frame_layout limits the lookup to that subtree, so the view with the
        // same id elsewhere on the screen is not the one clicked.
        main.findViewById(R.id.frame_layout).findViewById(R.id.update_loginpwd).performClick();
        Activity change = host.next(FKUpdateLoginPwdActivity.class);
        // Old password, then the new one twice.
        type(change, R.id.update_login_pwd_et, "abc12345");
        type(change, R.id.update_login_pwd_sure_pwd_et, "xyz98765");
        type(change, R.id.update_login_pwd_sure_pwd_et2, "xyz98765");
        click(change, R.id.f_update_login_sure_btn);
        Activity done = host.next(FKPopupWindowActivity.class);
        assertTrue(AppHost.visibleTexts(done).contains("登录密码修改成功,请牢记!"));

        AppHost.logIn(host.loginScreen(), user.mobile, "xyz98765");
        host.next(FKMainActivity.class);
    }

    @Test
    public void setThenChangeThePayPassword() {
        // No pay password yet, so the set screen is the right one.
        WalletState.User user = user("13911110005");
        AppHost.signIn(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FKSetPayPwdActivity.class);
        // returnTag 1 is carried through: the set screen passes it on to FKPaymentAccountActivity,
        // as checked below.
        intent.putExtra("returnTag", 1);
        Activity set = host.start(intent);
        type(set, R.id.set_pay_new_pwd_et, "112233");
        type(set, R.id.set_pay_sure_pwd_et, "112233");
        click(set, R.id.f_set_sure_pay_btn);
        Activity done = host.next(FKPopupWindowActivity.class);
        assertTrue(AppHost.visibleTexts(done).contains("支付密码设置成功,请牢记!"));
        assertEquals("112233", user.payPassword);
        // The local pay_status flag is stored as "1" alongside the server change.
        assertEquals("1", SharedPrefsUtil.getString2(set, "pay_status", "status"));
        // then on to the payment account's real name, as the caller's returnTag asks
        assertEquals(1, host.next(FKPaymentAccountActivity.class).getIntent().getIntExtra("returnTag", 0));

        // The change screen asks for the current pay password "112233" and the new one twice.
        Activity change = host.start(new Intent(RuntimeEnvironment.getApplication(), FKUpdatePayPwdActivity.class));
        type(change, R.id.before_login_pwd_et, "112233");
        type(change, R.id.now_new_pwd_et, "445566");
        type(change, R.id.now_new_sure_pwd_et, "445566");
        click(change, R.id.f_update_before_login_pwd_btn);
        done = host.next(FKPopupWindowActivity.class);
        assertTrue(AppHost.visibleTexts(done).contains("支付密码修改成功,请牢记!"));
        assertEquals("445566", user.payPassword);
    }

    @Test
    public void resetThePayPasswordBySmsAndIdNumber() {
        WalletState.User user = user("13911110006");
        user.payPassword = "123456";
        user.realName = "李四";
        user.certNo = ID_NO;
        AppHost.signIn(user);
        Activity safe = host.start(new Intent(RuntimeEnvironment.getApplication(), FKAccountSafeActivity.class));
        click(safe, R.id.pay_reset_pwd_layout);
        Activity reset = host.next(FKResetPayPwdActivity.class);
        // With a real name already on the server, the reset screen is expected to ask only for the
        // ID number.
        host.until("the ID number field", () -> reset.findViewById(R.id.uppay_name_number_et).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.findViewById(R.id.uppay_real_name_et).getVisibility());
        click(reset, R.id.tv_send_upd_yzm);
        // The purpose "3" keys this screen's SMS code.
        type(reset, R.id.f_phone_yzm_upd_et, sms(host, server, user.mobile, "3"));
        // Waits for the screen's macResponse field, so the SMS reply has arrived before the form
        // is submitted.
        host.until("the SMS reply", () -> ((FKResetPayPwdActivity) reset).macResponse != null);
        type(reset, R.id.uppay_name_number_et, ID_NO);
        click(reset, R.id.f_phone_sure_upd_btn);

        Activity step = host.next(FKPhoneUpdStepActivity.class);
        type(step, R.id.set_new_upd_pwd_et1, "654321");
        type(step, R.id.set_sure_upd_pwd_et2, "654321");
        click(step, R.id.f_set_sure_upd_step_btn1);
        Activity done = host.next(FKPopupWindowActivity.class);
        assertTrue(AppHost.visibleTexts(done).contains("支付密码修改成功,请牢记!"));
        assertEquals("654321", user.payPassword);
    }

    @Test
    public void realNameVerificationOfThePaymentAccount() {
        WalletState.User user = user("13911110007");
        user.payPassword = "123456";
        AppHost.signIn(user);
        Activity info = host.start(new Intent(RuntimeEnvironment.getApplication(), FKPersonInfoActivity.class));
        // A user with no real name reads as not certified.
        assertTrue(AppHost.visibleTexts(info).contains("未认证"));
        click(info, R.id.about_person_layout);
        Activity account = host.next(FKPaymentAccountActivity.class);
        // payStatus stays null until the user info has loaded; the form is filled only after it
        // has.
        host.until("the user info", () -> ((FKPaymentAccountActivity) account).payStatus != null);
        type(account, R.id.real_name_et, "王五");
        type(account, R.id.real_name_number_et, ID_NO);
        click(account, R.id.f_real_name_btn);
        host.until("the result", () -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王五", user.realName);
        assertEquals(ID_NO, user.certNo);

        info = host.start(new Intent(RuntimeEnvironment.getApplication(), FKPersonInfoActivity.class));
        // After verification the same screen reads as certified.
        assertTrue(AppHost.visibleTexts(info).contains("已认证"));
        click(info, R.id.about_person_layout);
        Activity shown = host.next(FKPaymentAccountActivity.class);
        host.until("the read-only view", () -> shown.findViewById(R.id.f_real_name_btn).getVisibility() == View.GONE);
        // Only the first and last characters of the ID stay visible: "1", nine stars, then "X".
        assertEquals("1*********X", ((EditText) shown.findViewById(R.id.real_name_number_et)).getText().toString());
    }

    @Test
    public void paymentAccountStoresTheCorrectedPrefilledIdNumber() {
        WalletState.User user = user("13911110011");
        user.payPassword = "123456";
        user.realName = "王五";
        // The stored ID is lower case, e.g. ending in "x".
        user.certNo = ID_NO.toLowerCase();
        AppHost.signIn(user);
        // as FKPopupWindowActivity opens it once the pay password is set; the typed ID is the one sent
        Activity account = host.start(new Intent(RuntimeEnvironment.getApplication(), FKPaymentAccountActivity.class).putExtra("returnTag", 1));
        // Waits until the screen shows the stored lower-case ID, then overwrites it with the
        // upper-case one.
        host.until("the stored ID", () -> user.certNo.equals(((EditText) account.findViewById(R.id.real_name_number_et)).getText().toString()));
        type(account, R.id.real_name_number_et, ID_NO);
        click(account, R.id.f_real_name_btn);
        host.until("the result", () -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores what was typed, the upper-case ID, not the prefilled value.
        assertEquals(ID_NO, user.certNo);
    }

    @Test
    public void frozenAccountIsUnlockedBySms() {
        WalletState.User user = user("13911110008");
        user.payPassword = "123456";
        // The server refuses a frozen user's login, which leads to the unlock path.
        user.frozen = true;
        // the user the last run left logged in starts the app again (not its first start, which clears the login)
        AppHost.signIn(user);
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "clean_cache", "clean", "true");
        // The launch goes through the advertisement screen to the login screen.
        host.allowPermissions(host.launch());
        host.next(FKAdvertisementActivity.class);
        Activity login = host.next(FKLoginActivity.class);
        // An error dialog screen is expected to start within 1 s of the login screen.
        assertEquals(FKErrorDialogActivity.class.getName(), host.waitForNextStart(1000).getComponent().getClassName());
        AppHost.logIn(login, user.mobile, "abc12345");
        Activity refused = host.next(FKDialogActivity.class);
        assertTrue(AppHost.visibleTexts(refused).contains("账户已冻结"));
        // The dialog's second button leads to the SMS unlock screen.
        click(refused, R.id.btn2_layout);

        Activity unlock = host.next(FKPhoneActivity.class);
        // The unlock screen shows the user's phone number.
        assertTrue(AppHost.visibleTexts(unlock).contains(user.mobile));
        click(unlock, R.id.tv_send_phone_yzm);
        // The purpose "7" keys the unlock SMS code.
        type(unlock, R.id.f_phone_yzm_et, sms(host, server, user.mobile, "7"));
        click(unlock, R.id.f_phone_sure_btn);
        Activity done = host.next(FKPopupWindowActivity.class);
        assertTrue(AppHost.visibleTexts(done).contains("已通过短信验证,账号已解锁!"));
        // The server clears the frozen flag, so the login below succeeds.
        assertFalse(user.frozen);

        AppHost.logIn(host.loginScreen(), user.mobile, "abc12345");
        host.next(FKMainActivity.class);
    }

    @Test
    public void accountSafetyTurnsFaceLoginOnThroughTheFaceCheckAndOff() {
        WalletState.User user = user("13911110009");
        user.payPassword = "123456";
        user.realName = "赵六";
        user.certNo = ID_NO;
        AppHost.signIn(user);
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "msg_ext", "msg", "2");
        // Storage and camera permissions are granted in the shadow application before the click
        // that starts the face check.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        Activity safe = host.start(new Intent(RuntimeEnvironment.getApplication(), FKAccountSafeActivity.class));
        click(safe, R.id.open_face_layout);
        // The face check is only checked as an intent; the liveness screen itself is not run.
        Intent check = host.nextStartOf(SampleLivenessActivity.class);
        assertEquals(user.mobile, check.getStringExtra("phoneNo"));

        // face login is on: the row offers to close it, and the server forgets the face
        user.face = "on";
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "face_status", "face", "1");
        Activity faceOn = host.start(new Intent(RuntimeEnvironment.getApplication(), FKAccountSafeActivity.class));
        assertTrue(((CheckBox) faceOn.findViewById(R.id.face_close_cb)).isChecked());
        click(faceOn, R.id.open_face_layout);
        // Closing face login asks for confirmation first.
        clickInDialog("继续");
        host.until("face login off", () -> !((CheckBox) faceOn.findViewById(R.id.face_close_cb)).isChecked());
        // The server drops the face and the local flag turns "0".
        assertNull(user.face);
        assertEquals("0", SharedPrefsUtil.getString2(faceOn, "face_status", "face"));
    }

    @Test
    public void settingsLogOutToFaceOrPasswordChoiceAndAboutShowsVersionCodeAndAgreement() {
        WalletState.User user = user("13911110010");
        user.payPassword = "123456";
        user.face = "on";
        AppHost.signIn(user);
        // The local face flag "1" together with user.face is what makes logout offer the
        // face-or-password choice.
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "face_status", "face", "1");
        Activity settings = host.start(new Intent(RuntimeEnvironment.getApplication(), FKSettingsActivity.class));
        click(settings, R.id.account_safe_layout);
        // The account-safety row is expected to start its screen within 1 s; the settings screen
        // stays in use for logout.
        assertEquals(FKAccountSafeActivity.class.getName(), host.waitForNextStart(1000).getComponent().getClassName());
        click(settings, R.id.f_wallet_exit_btn);
        Activity choose = host.next(FKChooseFaceOrPersonActivity.class);
        assertFalse(SharedPrefsUtil.isAutoLogin(RuntimeEnvironment.getApplication()));
        // The choice screen masks the phone: 13911110010 shows as "139****0010", the first three
        // and last four digits.
        assertTrue(AppHost.visibleTexts(choose).contains("139****0010"));
        click(choose, R.id.f_wallet_face_login_btn);
        // Face login starts the liveness screen with facetype 3.
        assertEquals(3, host.nextStartOf(SampleLivenessActivity.class).getIntExtra("facetype", 0));
        click(choose, R.id.f_wallet_normal_login_btn);
        // The password route opens the login screen flagged with isFace true.
        assertTrue(host.next(FKLoginActivity.class).getIntent().getBooleanExtra("isFace", false));

        Activity about = host.start(new Intent(RuntimeEnvironment.getApplication(), FKMyActivity.class));
        // The promotion code appears once the server's reply has arrived; the text and image are
        // checked after that.
        host.until("the promotion code", () -> about.findViewById(R.id.codelogo).getVisibility() == View.VISIBLE);
        assertTrue(AppHost.visibleTexts(about).toString(), AppHost.visibleTexts(about).stream().anyMatch(t -> t.startsWith("版本号:")));
        assertNotNull(((android.widget.ImageView) about.findViewById(R.id.tuiguang_code)).getDrawable());
        // the code's address came from the server's answer to the HttpUtils post, which is kept for offline use
        assertTrue(SharedPrefsUtil.getString2(about, "code", "codes").endsWith("/wallet/register.html?param=13911110010"));
        click(about, R.id.tel_tv3);
        Activity agreement = host.next(FKProtocolActivity.class);
        // The agreement link opens FKProtocolActivity with the agreement's title.
        assertTrue(AppHost.visibleTexts(agreement).contains("华通支付服务协议"));
    }

    // ---- helpers ----

    private WalletState.User user(String phone) {
        // Every user made here has login password "abc12345", which the tests log in with.
        return server.state.addUser(phone, "abc12345");
    }

    /**
     * Static and package-visible, so it needs no test instance.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The SMS code the server stand-in sent to the phone for a purpose, once the reply has reached the screen (its loading dialog is gone). */
    static String sms(AppHost host, WalletServer server, String phone, String purpose) {
        // Each read locks the smsCodes map itself; the key is phone + "/" + purpose, e.g.
        // "13911110001/MAC_PSON_REGISTER".
        java.util.function.Supplier<String> code = () -> {
            synchronized (server.state.smsCodes) {
                return server.state.smsCodes.get(phone + "/" + purpose);
            }
        };
        // Fails with the phone in the message if no code appears within 10 s or a dialog is still
        // showing.
        assertTrue("no SMS code to " + phone, host.await(() -> code.get() != null && AppHost.noDialogShowing(), 10000));
        // Reads again after the wait and returns the code the wait saw.
        return code.get();
    }
}
