/*
 * Drives the wallet's account screens under Robolectric against a stub WalletServer and checks
 * what each screen refuses and why. Each test puts a user into the server's WalletState, opens a
 * screen through the AppHost rule, types into fields by resource id, clicks, and then checks one
 * of three things: the latest toast, the texts of the next FKErrorDialogActivity, or the next
 * screen started. Input the app refuses by itself mostly shows up as a toast right after the
 * click. Refusals the server sends back show up as an error dialog the test has to wait for.
 * Several tests finish by reading the user back from WalletState, to prove a refused change left
 * the stored passwords, name or frozen flag as they were.
 */
package com.bradafen.wallet.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.ui.FKDialogActivity;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKMainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.WalletServer;
import stubserver.WalletState;

import static com.bradafen.wallet.person.AccountJobsTest.ID_NO;
import static com.bradafen.wallet.person.AccountJobsTest.click;
import static com.bradafen.wallet.AppHost.clickInDialog;
import static com.bradafen.wallet.AppHost.dialogTexts;
import static com.bradafen.wallet.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: input checks, the server's refusals, the SMS step of a login, the frozen branch. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * The rule hosts the screens this class starts and gives the waits that follow clicks.
     */
    @Rule
    public final AppHost host = new AppHost();
    private WalletServer server;

    @Before
    public void startServer() {
        // Each test starts its own server, so users added by one test are not seen by the next.
        server = WalletServer.start();
    }

    @Test
    public void loginChecksPhoneAndPasswordAndAfterAWrongPasswordAsksForAnSmsCode() {
        // A pay password is set as well, which the login test seems to need to reach the main
        // screen at its end.
        WalletState.User user = server.state.addUser("13922220001", "abc12345");
        user.payPassword = "123456";
        Activity login = host.loginScreen();
        // Eleven digits are still refused, so the app checks more than the length before sending
        // anything. The toast is read straight away.
        AppHost.logIn(login, "12345678901", "abc12345");
        assertEquals("手机号不合法,请重新输入", ShadowToast.getTextOfLatestToast());
        // Letters alone fail the rule that asks for at least two kinds of characters.
        AppHost.logIn(login, user.mobile, "abcdefgh");
        assertEquals("请输入字母、数字和符号两种及以上的组合", ShadowToast.getTextOfLatestToast());

        // This password passes the local checks but not the server's, so the refusal comes as an
        // error dialog screen instead of a toast.
        AppHost.logIn(login, user.mobile, "abc99999");
        Activity refused = host.next(FKErrorDialogActivity.class);
        assertTrue(AppHost.visibleTexts(refused).contains("用户名或密码错误"));

        // The right password does not log in yet. It brings up a dialog whose 确定 button starts the
        // SMS step.
        AppHost.logIn(login, user.mobile, "abc12345");
        host.until("the SMS step", () -> dialogTexts().contains("确定"));
        clickInDialog("确定");
        // Reads the code the stub server issued to this phone for the "login" purpose.
        String code = AccountJobsTest.sms(host, server, user.mobile, "login");
        host.until("the SMS code field", () -> login.findViewById(R.id.atf_yzm_layout).getVisibility() == View.VISIBLE);
        // This picks a code that is sure to be wrong. If the server sent 111111 the test types
        // 222222, and otherwise it types 111111. The wrong code is refused by a toast the test has
        // to wait for.
        type(login, R.id.atf_yzm_et, code.equals("111111") ? "222222" : "111111");
        click(login, R.id.f_wallet_login_btn);
        host.until("the refusal", () -> "短信验证码错误,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.atf_yzm_et, code);
        click(login, R.id.f_wallet_login_btn);
        // With the real code the login goes through and FKMainActivity opens.
        host.next(FKMainActivity.class);
    }

    @Test
    public void registrationRefusesATakenPhoneAWrongSmsCodeAndWeakPasswords() {
        server.state.addUser("13922220002", "abc12345");
        // The phone is already registered. The code field is filled before any code was asked for.
        Activity register = host.start(new Intent(RuntimeEnvironment.getApplication(), FKRegisterActivity.class));
        type(register, R.id.f_phones_reg_et, "13922220002");
        type(register, R.id.f_phones_yzm_reg_et, "123456");
        click(register, R.id.f_phone_reg_sure_btn);
        // Confirming before 获取验证码 is refused locally, even with a code typed in.
        assertEquals("请点击获取验证码！", ShadowToast.getTextOfLatestToast());
        click(register, R.id.tv_send_reg_yzm);
        // Asking for a code for a taken phone makes the server refuse with an error dialog.
        assertTrue(AppHost.visibleTexts(host.next(FKErrorDialogActivity.class)).contains("该手机号已注册"));

        String phone = "13922220003";
        type(register, R.id.f_phones_reg_et, phone);
        click(register, R.id.tv_send_reg_yzm);
        String code = AccountJobsTest.sms(host, server, phone, "MAC_PSON_REGISTER");
        // This is the same wrong-code choice as in the login test, so the server's check fails
        // whatever code it sent.
        type(register, R.id.f_phones_yzm_reg_et, code.equals("111111") ? "222222" : "111111");
        click(register, R.id.f_phone_reg_sure_btn);
        // Without the agreement box ticked, the app stops before the code is sent to the server.
        assertEquals("请阅读《祥云钱包支付服务协议》！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.read_xieyi_cb)).setChecked(true);
        click(register, R.id.f_phone_reg_sure_btn);
        assertTrue(AppHost.visibleTexts(host.next(FKErrorDialogActivity.class)).contains("短信验证码错误"));

        // The password step is opened directly with the phone and the real code as extras, so its
        // checks can be tested apart from the first step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FKRegisterStepActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("mobileMac", code);
        Activity password = host.start(intent);
        // Digits alone fail the local rule for mixing kinds of characters.
        type(password, R.id.set_reg_pwd_et, "12345678");
        type(password, R.id.set_sure_reg_pwd_et, "12345678");
        click(password, R.id.f_set_sure_reg_btn);
        assertEquals("请输入字母、数字和符号两种及以上的组合", ShadowToast.getTextOfLatestToast());
        type(password, R.id.set_reg_pwd_et, "abc12345");
        type(password, R.id.set_sure_reg_pwd_et, "abc54321");
        click(password, R.id.f_set_sure_reg_btn);
        // The two passwords differ, and the refusal comes as an error dialog, not a toast.
        assertTrue(AppHost.visibleTexts(host.next(FKErrorDialogActivity.class)).contains("两次输入的密码不一致"));
        // Since every attempt was refused, the server has no user for this phone.
        assertNull(server.state.usersByMobile.get(phone));
    }

    @Test
    public void passwordRecoveryRefusesAnUnknownPhoneAndAWrongIdNumber() {
        Activity find = findPassword();
        // Only typing the phone triggers the lookup. An unknown number opens an error dialog
        // without any button being pressed.
        type(find, R.id.f_phone_find_pwd_et, "13922229999");
        assertTrue(AppHost.visibleTexts(host.next(FKErrorDialogActivity.class)).contains("该手机号未注册"));

        WalletState.User user = server.state.addUser("13922220004", "abc12345");
        user.realName = "张三";
        user.certNo = ID_NO;
        Activity member = findPassword();
        type(member, R.id.f_phone_find_pwd_et, user.mobile);
        // A registered phone shows the owner's name masked, so 张三 appears as *三.
        host.until("the member's name", () -> AppHost.visibleTexts(member).contains("*三"));
        click(member, R.id.tv_send_find_yzm);
        type(member, R.id.f_phone_yzm_find_et, AccountJobsTest.sms(host, server, user.mobile, "reset"));
        // This is a 16-digit number, which the app refuses locally with a toast before any
        // request.
        type(member, R.id.cert_no_tv, "1101051949123100");
        click(member, R.id.f_phone_find_sure_btn);
        assertEquals("身份证信息有误", ShadowToast.getTextOfLatestToast());
        // An 18-digit number gets past the local check, but the server refuses it against the
        // stored certNo.
        type(member, R.id.cert_no_tv, "110101199003071233");
        click(member, R.id.f_phone_find_sure_btn);
        assertTrue(AppHost.visibleTexts(host.next(FKErrorDialogActivity.class)).contains("证件号码不正确"));
        // The login password is unchanged, so the failed recovery did not reset it.
        assertEquals("abc12345", user.loginPassword);
    }

    @Test
    public void passwordChangesAreRefusedWithTheServersMessage() {
        WalletState.User user = server.state.addUser("13922220005", "abc12345");
        user.payPassword = "123456";
        AppHost.signIn(user);
        Activity change = host.start(new Intent(RuntimeEnvironment.getApplication(), FKUpdateLoginPwdActivity.class));
        // The old password typed here is wrong, while the new one and its repeat match.
        type(change, R.id.update_login_pwd_et, "abc99999");
        type(change, R.id.update_login_pwd_sure_pwd_et, "xyz98765");
        type(change, R.id.update_login_pwd_sure_pwd_et2, "xyz98765");
        click(change, R.id.f_update_login_sure_btn);
        assertTrue(AppHost.visibleTexts(host.next(FKErrorDialogActivity.class)).contains("原登录密码错误"));
        // The server's refusal leaves the stored login password as it was.
        assertEquals("abc12345", user.loginPassword);

        Activity pay = host.start(new Intent(RuntimeEnvironment.getApplication(), FKUpdatePayPwdActivity.class));
        type(pay, R.id.before_login_pwd_et, "123456");
        type(pay, R.id.now_new_pwd_et, "445566");
        // The repeat differs from the new pay password, 445566 against 445577.
        type(pay, R.id.now_new_sure_pwd_et, "445577");
        click(pay, R.id.f_update_before_login_pwd_btn);
        assertTrue(AppHost.visibleTexts(host.next(FKErrorDialogActivity.class)).contains("两次输入的密码不一致"));
        // The pay password keeps its old value after the refusal.
        assertEquals("123456", user.payPassword);
    }

    @Test
    public void memberRealNameChecksTheIdNumber() {
        WalletState.User user = server.state.addUser("13922220006", "abc12345");
        user.payPassword = "123456";
        AppHost.signIn(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FKDialogActivity.class);
        intent.putExtra("click", 3);
        intent.putExtra("isRegName", 8);
        // With these extras the dialog shows the prompt to complete real-name verification before
        // adding a bank card.
        Activity tip = host.start(intent);
        assertTrue(AppHost.visibleTexts(tip).contains("添加银行卡请您先通过实名认证"));
        // The second button leads to the real-name step screen.
        click(tip, R.id.btn2_layout);
        Activity realName = host.next(FKRealNameStepActivity.class);
        assertTrue(AppHost.visibleTexts(realName).contains("填写会员实名信息"));
        type(realName, R.id.real_name_et, "钱七");
        // The number has 18 digits, yet the app's own check refuses it with a toast.
        type(realName, R.id.real_name_number_et, "110105194912310021");
        click(realName, R.id.f_real_name_btn);
        assertEquals("身份证信息有误", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.real_name_number_et, ID_NO);
        click(realName, R.id.f_real_name_btn);
        // A valid number is accepted by the server. The test waits for the success toast, then
        // finds the name stored and the screen closing.
        host.until("the result", () -> "填写会员实名信息成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("钱七", user.realName);
        assertTrue(realName.isFinishing());
    }

    @Test
    public void aFrozenAccountStaysFrozenOnAWrongSmsCode() {
        WalletState.User user = server.state.addUser("13922220007", "abc12345");
        // The user starts frozen, and the unlock screen is opened with the phone as an extra.
        user.frozen = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FKPhoneActivity.class);
        intent.putExtra("phone", user.mobile);
        Activity unlock = host.start(intent);
        click(unlock, R.id.f_phone_sure_btn);
        // Confirming before asking for a code is refused locally.
        assertEquals("请点击获取验证码", ShadowToast.getTextOfLatestToast());
        click(unlock, R.id.tv_send_phone_yzm);
        String code = AccountJobsTest.sms(host, server, user.mobile, "7");
        // This is the same always-wrong code choice as in the other tests.
        type(unlock, R.id.f_phone_yzm_et, code.equals("111111") ? "222222" : "111111");
        click(unlock, R.id.f_phone_sure_btn);
        // Waits up to 10 seconds for the next screen started, which must be the error dialog.
        Intent opened = host.waitForNextStart(10000);
        assertNotNull(opened);
        assertEquals(FKErrorDialogActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(user.frozen);
        // Nothing else is started within 300 ms after the dialog, and the flag checked just above
        // stays true.
        assertNull(host.waitForNextStart(300));
    }

    // ---- helpers ----

    private Activity findPassword() {
        // With findType set to 1 the recovery screen starts in the mode these tests use. A new
        // screen is started on each call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FKPhoneFindActivity.class);
        intent.putExtra("findType", 1);
        return host.start(intent);
    }

}
