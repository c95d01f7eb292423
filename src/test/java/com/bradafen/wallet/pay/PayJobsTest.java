/*
 * Drives the wallet's payment jobs through their screens against the stub server and checks
 * amounts in the server-side objects (WalletState.User, CardCodes.Card, PayCodes) as well as on
 * the screens. Each test makes its own signed-in user through user(), then clicks views and waits
 * on host for the next screen. topUpPhoneToCashier is the shared path for a 50-yuan phone top-up
 * up to the cashier, from which tests pay by balance, bank card or prepaid card. Amounts are kept
 * in fen, so 50 yuan is 5000 and expected balances are differences in fen.
 */
package com.bradafen.wallet.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.life.FKLifeServiceFastPaymentActivity;
import com.bradafen.wallet.buy.FKRechargeActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.ui.FKBankActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.life.FKLifeServiceHistoryActivity;
import com.bradafen.wallet.life.FKLifeServiceMainActivity;
import com.bradafen.wallet.life.FKLiftServiceFastListActivity;
import com.bradafen.wallet.life.FKLiftServiceInputNumActivity;
import com.bradafen.wallet.life.FKPaySuccessActivity;
import com.bradafen.wallet.life.FKPhoneRechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CardCodes;
import stubserver.PayCodes;
import stubserver.WalletServer;
import stubserver.WalletState;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    /** A signed-in, certified user with a pay password and the given balance. */
    private WalletState.User user(String phone, long balanceFen) {
        // Each call starts the stub server through WalletServer.start() before the user is added
        // to its state.
        WalletServer server = WalletServer.start();
        WalletState.User user = server.state.addUser(phone, "abc12345");
        // Every user shares pay password "135790" and login password "abc12345"; the tests type
        // these values.
        user.payPassword = "135790";
        user.realName = "张三丰";
        user.certNo = "110101199001011234";
        // Balance in fen: 20000 is 200.00 yuan.
        user.balanceFen = balanceFen;
        AppHost.signIn(user);
        return user;
    }

    /** Phone top-up of 50 yuan: query, cashier, balance pay with the pay password, result page. */
    private Activity topUpPhoneToCashier(String number) {
        Activity phone = host.start(new Intent(RuntimeEnvironment.getApplication(), FKPhoneRechargeActivity.class));
        ((EditText) phone.findViewById(R.id.phon_numedit)).setText(number);
        phone.findViewById(R.id.phone_50_radiobutton).performClick();
        // The agreement box is ticked before submitting, as a real user would.
        phone.findViewById(R.id.agree_xieyi_cb).performClick();
        phone.findViewById(R.id.phone_submit_btn).performClick();
        Activity cashier = host.next(FKChoosePayTypeActivity.class);
        // The await's result is not asserted; a timeout only shows up in the later assertions.
        host.await(() -> ((TextView) cashier.findViewById(R.id.payment_yuemoneytv)).length() > 0, 10000);
        return cashier;
    }

    @Test
    public void phoneTopUpPaidFromBalanceLowersTheBalance() {
        WalletState.User user = user("13800070001", 20000);
        Activity cashier = topUpPhoneToCashier("13912345678");
        // The 50-yuan choice appears on the cashier as "50.00".
        assertTrue(AppHost.visibleTexts(cashier).toString(), AppHost.visibleTexts(cashier).contains("50.00"));

        host.payFromBalance(cashier, "135790");
        Activity done = host.next(FKPaySuccessActivity.class);

        // 20000 - 5000 = 15000 fen.
        assertEquals(15000, user.balanceFen);
        assertTrue(AppHost.visibleTexts(done).toString(), AppHost.visibleTexts(done).contains("13912345678"));
    }

    @Test
    public void wrongPayPasswordIsRefusedWithTheServersMessageAndLocksAfterFive() {
        WalletState.User user = user("13800070002", 20000);
        // "111111" is wrong; the first refusal is expected to say four tries remain.
        Activity balancePay = host.payFromBalance(topUpPhoneToCashier("13912345679"), "111111");
        host.until("支付密码错误,还可输入4次", () -> "支付密码错误,还可输入4次".equals(ShadowToast.getTextOfLatestToast()));
        // i runs 3, 2, 1, so with the first try that makes four wrong passwords, each expecting
        // the countdown toast with the matching number.
        for (int i = 3; i > 0; i--) {
            balancePay.findViewById(R.id.sdm_yuepay_btn).performClick();
            String left = "支付密码错误,还可输入" + i + "次";
            host.until(left, () -> left.equals(ShadowToast.getTextOfLatestToast()));
        }
        // The fifth wrong password.
        balancePay.findViewById(R.id.sdm_yuepay_btn).performClick();
        host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        // The fifth wrong password (code 0010033) offers the reset instead; the right one is refused now too.
        assertEquals("密码错误已达5次,请重置支付密码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Kept so the wait below can tell a new dialog from this one.
        android.app.AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) balancePay.findViewById(R.id.sdm_yue_paypwd)).setText("135790");
        balancePay.findViewById(R.id.sdm_yuepay_btn).performClick();
        // The correct password after the lock must bring up a different dialog, not a payment.
        host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != locked, 10000);
        // Still 20000: none of the six attempts paid.
        assertEquals(20000, user.balanceFen);
    }

    @Test
    public void waterBillPaidFromBalanceShowsInTheHistory() {
        WalletState.User user = user("13800070003", 20000);
        Activity life = host.start(new Intent(RuntimeEnvironment.getApplication(), FKLifeServiceMainActivity.class));
        ((GridView) life.findViewById(R.id.select_GV)).performItemClick(null, 0, 0);
        Activity input = host.next(FKLiftServiceInputNumActivity.class);
        // Waits for any loading dialog to close before using the form.
        host.await(() -> AppHost.noDialogShowing(), 10000);
        input.findViewById(R.id.sdm_gongsi_edit).performClick();
        ListView companies = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // The company list lives in a popup, so its first row's view is built from the adapter and
        // clicked.
        companies.performItemClick(companies.getAdapter().getView(0, null, companies), 0, 0);
        ((EditText) input.findViewById(R.id.sdm_num_edit)).setText("12345678");
        input.findViewById(R.id.sdm_citv_linear).performClick();
        // The city popup's confirm button sits in the popup's content view, not in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set).performClick();
        input.findViewById(R.id.sdm_xiayibu_btn).performClick();

        Activity bills = host.next(FKLiftServiceFastListActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.jiaofei_mlist);
        // The adapter is set only once the bill query has replied.
        host.await(() -> list.getAdapter() != null, 10000);
        View row = list.getAdapter().getView(0, null, list);
        // The first bill is 46.00 yuan, 4600 fen.
        assertEquals("46.00", ((TextView) row.findViewById(R.id.succ_item_money)).getText().toString());
        // The bill must be selected before next is enabled to carry it on.
        row.findViewById(R.id.select_zdmoney).performClick();
        bills.findViewById(R.id.sdm_nextbtn).performClick();
        Activity confirm = host.next(FKLifeServiceFastPaymentActivity.class);
        confirm.findViewById(R.id.sdm_zhifubtn).performClick();
        Activity cashier = host.next(FKChoosePayTypeActivity.class);
        host.await(() -> ((TextView) cashier.findViewById(R.id.payment_yuemoneytv)).length() > 0, 10000);
        host.payFromBalance(cashier, "135790");
        host.next(FKPaySuccessActivity.class);
        // 20000 - 4600 = 15400 fen.
        assertEquals(20000 - 4600, user.balanceFen);

        // The life-service main screen from the start of the test is still usable for opening the
        // history.
        life.findViewById(R.id.sdm_main_lishi).performClick();
        Activity history = host.next(FKLifeServiceHistoryActivity.class);
        // The record is expected under the date the test runs on, formatted as the app shows it.
        host.awaitTexts(history, "北京市自来水集团", "12345678", new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date()));
    }

    @Test
    public void bankCardAddedWithSmsCodeThenPaysAPhoneTopUp() {
        // 300 fen is below the 5000-fen top-up; an unchanged 300 at the end shows the bank card
        // paid, not the balance.
        WalletState.User user = user("13800070004", 300);
        Activity banks = host.start(new Intent(RuntimeEnvironment.getApplication(), FKBankActivity.class));
        host.await(() -> banks.findViewById(R.id.bank_addactivi).getVisibility() == View.VISIBLE, 10000);
        banks.findViewById(R.id.bank_addactivi).performClick();
        Activity add = host.next(FKAddBankActivity.class);
        // The add screen shows the real name masked down to its last character, from "张三丰" set in
        // user().
        host.awaitTexts(add, "**丰");
        ((EditText) add.findViewById(R.id.bank_kanum_edit)).setText("6222 0212 3456 7890");
        add.findViewById(R.id.phone_addbank_nextbtn).performClick();
        Activity step = host.next(FKAddBankStepActivity.class);
        ((EditText) step.findViewById(R.id.bind_bank_phone_edit)).setText("13800070004");
        step.findViewById(R.id.add_bank_step_yzm2).performClick();
        // Typing the code before the reply reaches the screen could have the loading dialog
        // swallow the next click.
        host.await(() -> PayCodes.smsCode(user.userId) != null // and its reply reached the screen: the loading dialog is gone
                && AppHost.noDialogShowing(), 10000);
        ((EditText) step.findViewById(R.id.addbank_set_yanzm)).setText("000000");
        step.findViewById(R.id.add_bank_step_btn).performClick();
        host.assertRefused();
        assertTrue(PayCodes.bankCards(user.userId).isEmpty());// wrong SMS code
        ((EditText) step.findViewById(R.id.addbank_set_yanzm)).setText(PayCodes.smsCode(user.userId));
        step.findViewById(R.id.add_bank_step_btn).performClick();
        // The add step finishing is the sign the card was bound.
        host.until("the bank card added", step::isFinishing);
        assertEquals("6222021234567890", PayCodes.bankCards(user.userId).get(0).cardNo);

        Activity cashier = topUpPhoneToCashier("13912345670");
        cashier.findViewById(R.id.yinhangka_img).performClick();
        Activity choose = host.next(FKChoseBankActivity.class);
        host.await(() -> ((ListView) choose.findViewById(R.id.choose_bank_list)).getAdapter() != null, 10000);
        ((ListView) choose.findViewById(R.id.choose_bank_list)).performItemClick(null, 0, 0);
        Activity bankPay = host.next(FKBankPayActivity.class);
        ((EditText) bankPay.findViewById(R.id.pay_bank_phoneedit)).setText("13800070004");
        bankPay.findViewById(R.id.tv_send_topups_yzm).performClick();
        // A fresh SMS code for the payment, read from the stub server.
        host.await(() -> PayCodes.smsCode(user.userId) != null, 10000);
        ((EditText) bankPay.findViewById(R.id.topup1_et)).setText(PayCodes.smsCode(user.userId));
        ((EditText) bankPay.findViewById(R.id.topup_step_pwd_et)).setText("135790");
        bankPay.findViewById(R.id.f_topup_step_sure_btn).performClick();
        host.next(FKPaySuccessActivity.class);
        // Balance untouched; the server's first payment record for the user carries payType "1".
        assertEquals(300, user.balanceFen);
        assertEquals("1", PayCodes.payments(user.userId).get(0).payType);
    }

    @Test
    public void phoneTopUpPaidWithAPrepaidCardLowersTheCardBalance() {
        WalletState.User user = user("13800070005", 0);
        // The prepaid card holds 8000 fen and is owned by the user, so it appears in the card
        // list.
        CardCodes.Card card = CardCodes.issue("8888700050001234", "12345678", "123", 8000, false);
        card.ownerId = user.userId;
        Activity cashier = topUpPhoneToCashier("13912345671");
        cashier.findViewById(R.id.shitika_im).performClick();
        Activity list = host.next(FKChooseFukaListActivity.class);
        ListView cards = (ListView) list.findViewById(R.id.paycard_list);
        host.await(() -> cards.getAdapter() != null, 10000);
        // performItemClick(null, 1, 0) picks the first card because the header takes position 0.
        cards.performItemClick(null, 1, 0);// row 0 is the list's header
        Activity cardPay = host.next(FKFukaPayActivity.class);
        ((EditText) cardPay.findViewById(R.id.fukapay_pwd_ET)).setText("87654321");
        cardPay.findViewById(R.id.fukapay_pay_BT).performClick();
        host.assertRefused();
        // The wrong card password leaves 8000 fen on the card.
        assertEquals(8000, card.balanceFen);// wrong card password
        ((EditText) cardPay.findViewById(R.id.fukapay_pwd_ET)).setText("12345678");
        cardPay.findViewById(R.id.fukapay_pay_BT).performClick();
        host.next(FKPaySuccessActivity.class);
        // 8000 - 5000 = 3000 fen on the card, with the user's balance of 0 never used.
        assertEquals(3000, card.balanceFen);
        assertEquals(0, user.balanceFen);
    }

    @Test
    public void balanceToppedUpFromABankCardShowsOnTheMyTab() {
        WalletState.User user = user("13800070006", 10000);
        // Stores the bank card on the server before the app starts, so the bank list has it at
        // position 0.
        PayCodes.addBankCard(user.userId, "4367001234567890", "13800070006");
        host.start(new Intent(RuntimeEnvironment.getApplication(), FKMainActivity.class));
        host.settle(600);
        // As FKMainActivity's menu "recharge" item sends it.
        BuyCardParam param = new BuyCardParam();
        param.setYufuCardType("0");
        param.setFlags(8);
        param.setFromTag("PersonFragment");
        // Started with the prepared param instead of through the menu.
        Activity recharge = host.start(new Intent(RuntimeEnvironment.getApplication(), FKRechargeActivity.class)
                .putExtra("buyCardParam", param));
        ((EditText) recharge.findViewById(R.id.topup_pwd_one_et)).setText("20.5");
        recharge.findViewById(R.id.f_topup_one_sure_btn).performClick();
        Activity choose = host.next(FKChoseBankActivity.class);
        host.await(() -> ((ListView) choose.findViewById(R.id.choose_bank_list)).getAdapter() != null, 10000);
        ((ListView) choose.findViewById(R.id.choose_bank_list)).performItemClick(null, 0, 0);
        Activity bankPay = host.next(FKBankPayActivity.class);
        // A credit card asks for CVN2 and expiry as well as the SMS code.
        assertEquals(View.VISIBLE, bankPay.findViewById(R.id.addbank_setcvn22).getVisibility());
        ((EditText) bankPay.findViewById(R.id.pay_bank_phoneedit)).setText("13800070006");
        bankPay.findViewById(R.id.tv_send_topups_yzm).performClick();
        host.await(() -> PayCodes.smsCode(user.userId) != null, 10000);
        ((EditText) bankPay.findViewById(R.id.topup1_et)).setText(PayCodes.smsCode(user.userId));
        ((EditText) bankPay.findViewById(R.id.addbank_setcvn22)).setText("123");
        ((EditText) bankPay.findViewById(R.id.addbank_setyouxiao2)).setText("1230");
        ((EditText) bankPay.findViewById(R.id.topup_step_pwd_et)).setText("135790");
        bankPay.findViewById(R.id.f_topup_step_sure_btn).performClick();
        // This path ends back on the main screen, not on FKPaySuccessActivity.
        Activity main = host.next(FKMainActivity.class);
        host.settle(600);
        // 10000 + 2050 = 12050 fen.
        assertEquals(12050, user.balanceFen);
        main.findViewById(R.id.tv_caifu).performClick();
        // The tab shows 12050 fen as "¥ 120.50".
        host.awaitTexts(main, "¥ 120.50");
    }
}
