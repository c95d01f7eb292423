/*
 * Drives the transit-card module end to end under Robolectric. Most tests start the stub wallet
 * server, set the phone's NFC state and sign in a paying user, then open the transit home from the
 * wallet and move through its screens by clicking views and waiting for the intents they start.
 * NFC taps go through TransitCardTap, which hands a tag to the screen holding foreground dispatch
 * and answers IsoDep exchanges from a TransitCard; Bluetooth readers are reached through the scan
 * and GATT shadows. The helpers share the host rule's list of started screens and the module's
 * "uim" preferences, which tests read to check what the screens stored. Card balances are in fen,
 * so 1234 shows as 12.34 元.
 */
package com.bradafen.yufunfc_uim;

import static com.bradafen.wallet.AppHost.texts;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.etc.FKEtcOrderActivity;
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.yufunfc_uim.view.activity.BusCardRechargeActivity;
import com.bradafen.yufunfc_uim.view.activity.DirectionsForUseActivity;
import com.bradafen.yufunfc_uim.view.activity.NFC_GuideActivity;
import com.bradafen.yufunfc_uim.view.activity.NFC_UIMReadCardActivity;
import com.bradafen.yufunfc_uim.view.activity.RechargeSuccessActivity;
import com.bradafen.yufunfc_uim.view.activity.SeekBluetoothActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs TransitCardTap as the IsoDep shadow, so every transceive the module sends reaches
 * whichever card was last tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TransitCardTap.class)
public class TransitCardJobsTest {

    /**
     * The rule launches screens, records their controllers in host.screens and waits for started
     * intents; every helper below goes through it.
     */
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void homeOffersTheFourFunctionsAndChoosesTheReader() {
        WalletServer.start();
        // NFC present and on, so the NFC choice opens the guide instead of a toast or the settings
        // screen.
        nfc(true, true);
        AppHost.payingUser("13900000901");
        Activity home = host.start(home());
        AdapterView<?> grid = home.findViewById(R.id.functionGridView);
        List<String> names = new ArrayList<>();
        // Each cell's view is built from the adapter and its first text taken, so the check does
        // not depend on the grid being laid out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(texts(grid.getAdapter().getView(i, null, grid)).get(0));
        }
        assertEquals(List.of("NFC充值", "蓝牙充值", "记录查询", "充值指引"), names);

        Intent next = pick(home, "NFC充值");
        assertEquals(NFC_GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("path", -1));
        // The NFC choice stores type 1 in the "uim" preferences, together with a command list
        // containing the shown command; the Bluetooth choice stores 2.
        assertEquals(1, uim().getInt("type", 0));
        // The command list is passed as the message, so a failure prints what was actually stored.
        assertTrue(uim().getString("commandList", ""), uim().getString("commandList", "").contains("805C000204"));
        next = pick(home, "蓝牙充值");
        assertEquals(SeekBluetoothActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, uim().getInt("type", 0));

        // With NFC hardware absent, the NFC choice starts nothing (pick returns null) and tells
        // the user to use a Bluetooth reader instead.
        nfc(false, false);
        assertNull(pick(home, "NFC充值"));
        assertEquals("您的手机没有NFC功能 ,请选择蓝牙读卡器充值 !", toast());
        // Without NFC, the records query also goes through the Bluetooth seek screen, marked with
        // path 1 where the NFC route used path 0.
        next = pick(home, "记录查询");
        assertEquals(SeekBluetoothActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("path", -1));
        next = pick(home, "充值指引");
        assertEquals(DirectionsForUseActivity.class.getName(), next.getComponent().getClassName());
        // The directions screen's first visible text is its title, the same as the function's
        // name.
        assertEquals("充值指引", AppHost.visibleTexts(host.start(next)).get(0));
    }

    @Test
    public void tapReadsBalanceAndNumberThroughNfc() {
        WalletServer.start();
        nfc(true, true);
        AppHost.payingUser("13900000902");
        Intent guide = pick(host.start(home()), "NFC充值");
        ActivityController<? extends Activity> screen = controller(guide);
        // 1234 fen is expected to be shown as "余额 : 12.34 元".
        TransitCard card = new TransitCard("3100123400000902", 1234);

        // The tap succeeds only because the guide screen has foreground dispatch on; it then reads
        // the card and starts the recharge screen.
        assertTrue(TransitCardTap.tap(screen, card));
        Intent recharge = host.waitForNextStart(10000);
        // The module's last toast is the failure message, so a read that failed shows why instead
        // of a bare null.
        assertNotNull(toast(), recharge);
        assertEquals(BusCardRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        List<String> shown = AppHost.visibleTexts(host.start(recharge));
        assertTrue(shown.toString(), shown.contains("余额 : 12.34 元"));
        assertTrue(shown.toString(), shown.contains("卡号 : 3100123400000902"));
    }

    @Test
    public void readerIsFoundConnectedAndReadsTheCard() {
        WalletServer.start();
        // No NFC hardware, with Bluetooth switched on through its shadow, so the Bluetooth route
        // is the only one.
        nfc(false, false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppHost.payingUser("13900000903");
        Activity seek = host.start(pick(host.start(home()), "蓝牙充值"));
        TransitCard card = new TransitCard("3100123400000903", 5000);
        TransitCardReader reader = new TransitCardReader("PLK_BLE_0903", "00:11:22:33:09:03", card);
        // A device with no card and a different name advertises too, so the list check below shows
        // that only the reader is kept.
        TransitCardReader headset = new TransitCardReader("HEADSET_0903", "00:11:22:33:09:04", null);

        // The scan has to be running before advertise, because advertise only calls the LE scan
        // callbacks that are registered at that moment.
        seek.findViewById(R.id.BtnSubmit).performClick();
        reader.advertise();
        headset.advertise();
        ListView devices = seek.findViewById(R.id.ListView);
        assertEquals(1, devices.getAdapter().getCount());
        View row = devices.getAdapter().getView(0, null, devices);
        assertEquals(List.of("PLK_BLE_0903"), texts(row));
        devices.performItemClick(row, 0, 0);
        // Picking the device opens a confirmation dialog; its OK button starts the connection and
        // the card read.
        ShadowDialog.getLatestDialog().findViewById(com.bradafen.etcsdk.R.id.etc_dialog_ok).performClick();

        Intent read = host.waitForNextStart(10000);
        assertEquals(NFC_UIMReadCardActivity.class.getName(), read.getComponent().getClassName());
        // The box reader records types 2 here, while the slot reader in the next test records 1.
        assertEquals(2, uim().getInt("types", 0));
        host.start(read);
        Intent recharge = host.waitForNextStart(10000);
        assertNotNull(toast(), recharge);
        // The recharge screen is told it was reached by reader, as mode "2"; 5000 fen reads as
        // 50.00 元.
        assertEquals("2", recharge.getStringExtra("rechargeMode"));
        List<String> shown = AppHost.visibleTexts(host.start(recharge));
        assertTrue(shown.toString(), shown.contains("余额 : 50.00 元"));
    }

    @Test
    public void slotReaderIsConnectedAndReadsTheCard() {
        WalletServer.start();
        nfc(false, false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppHost.payingUser("13900000909");
        Activity seek = host.start(pick(host.start(home()), "蓝牙充值"));
        WdCardReader reader = new WdCardReader("WDR_0909", "00:11:22:33:09:09", new TransitCard("3100123400000909", 2500));

        seek.findViewById(R.id.BtnSubmit).performClick();
        ListView devices = seek.findViewById(R.id.ListView);
        // This reader is found by the scan without an advertise call, so the test waits up to ten
        // seconds for its row.
        host.await(() -> devices.getAdapter().getCount() > 0, 10000);
        assertEquals(1, devices.getAdapter().getCount());
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(com.bradafen.etcsdk.R.id.etc_dialog_ok).performClick();

        Intent read = host.waitForNextStart(10000);
        assertEquals(NFC_UIMReadCardActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, uim().getInt("types", 0));
        // The read screen for a slot reader first asks for the card to be inserted, and then reads
        // it without any further action.
        assertTrue(AppHost.visibleTexts(host.start(read)).contains("请将卡片正确插入蓝牙读卡器卡槽中 !"));
        Intent recharge = host.waitForNextStart(10000);
        assertNotNull(toast(), recharge);
        List<String> shown = AppHost.visibleTexts(host.start(recharge));
        assertTrue(shown.toString(), shown.containsAll(List.of("余额 : 25.00 元", "卡号 : 3100123400000909")));

        // the card pulled from the slot: the reader's time-out is no answer to reset
        reader.silent = true;
        Activity again = host.start(read);
        // Moves the main looper four seconds ahead so the read's time-out can fire, then waits for
        // the failure toast; the screen closes itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        host.until("the slot hint", () -> "读卡失败，请将卡片正确插入蓝牙读卡器卡槽 !".equals(toast()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void rechargePaidThroughTheWalletIsFlashedOntoTheCard() {
        WalletServer.start();
        WalletState.User user = AppHost.payingUser("13900000904");
        nfc(true, true);
        Intent home = home();
        // The transit home intent carries the signed-in user's mobile as "phone".
        assertEquals(user.mobile, home.getStringExtra("phone"));
        TransitCard card = new TransitCard("3100123400000904", 1234);
        Activity recharge = readThenOpen(host.start(home), card, "NFC充值");

        GridView amounts = recharge.findViewById(R.id.CardDenominationGrid);
        // performItemClick needs a row view, so one is built from the adapter at the same
        // position.
        amounts.performItemClick(amounts.getAdapter().getView(2, null, amounts), 2, 2); // 50元
        recharge.findViewById(R.id.next).performClick();
        Intent order = host.waitForNextStart(10000);
        assertNotNull(toast(), order);
        assertEquals(FKEtcOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order page gets the amount as a fen string (50 元 → "5000") and the card number read
        // by the tap.
        assertEquals("5000", order.getStringExtra("ordermoney"));
        assertEquals(card.number, order.getStringExtra("etcCardNo"));
        Activity result = payWithBalance(order, user);
        // The user's balance is expected to start at 100000 fen, so paying 5000 leaves 95000.
        assertEquals(100000 - 5000, user.balanceFen);
        assertTrue(AppHost.visibleTexts(result).contains("付款金额 : ¥50.00元"));

        result.findViewById(R.id.go_flash_recharge).performClick();
        ActivityController<? extends Activity> flash = controller(host.waitForNextStart(10000));
        // The flash screen needs the card tapped again to write the paid amount: 1234 + 5000 =
        // 6234 fen, shown as ¥62.34元.
        assertTrue(TransitCardTap.tap(flash, card));
        host.awaitTexts(flash.get(), "闪充成功 , 卡片余额 : ¥62.34元");
        assertEquals(6234, card.balance);
    }

    @Test
    public void recordsListTheOrdersAndFlashAPaidOneLeftUnwritten() {
        WalletServer.start();
        nfc(true, true);
        TransitCard card = new TransitCard("3100123400000905", 1234);
        payRecharge(AppHost.payingUser("13900000905"), card, "20"); // paid, then the user left without flashing

        Activity records = readThenOpen(host.start(home()), card, "记录查询");
        List<String> shown = AppHost.visibleTexts(records);
        assertTrue(shown.toString(), shown.containsAll(List.of("普通卡", card.number, "¥12.34元")));
        // Columns 1 to 3 of the newest row are the amount, the order number the recharge stored
        // under "orderNo", and the status "waiting to flash".
        assertEquals(List.of("20.00元", uim().getString("orderNo", ""), "待闪充"), row(records, 0).subList(1, 4));
        records.findViewById(R.id.goFlashRecharge).performClick();
        ActivityController<? extends Activity> flash = controller(host.waitForNextStart(10000));
        assertTrue(TransitCardTap.tap(flash, card));
        // 1234 + 2000 fen = 3234, shown as ¥32.34元.
        host.awaitTexts(flash.get(), "闪充成功 , 卡片余额 : ¥32.34元");

        // The recharge button goes back to the transit home, which is read again before the
        // records are reopened.
        flash.get().findViewById(R.id.recharge).performClick();
        records = readThenOpen(host.start(host.waitForNextStart(1000)), card, "记录查询");
        assertTrue(AppHost.visibleTexts(records).contains("¥32.34元"));
        assertEquals("充值成功", row(records, 0).get(3));
        // Once the order is written to the card it shows as succeeded, and the flash button is
        // hidden.
        assertEquals(View.GONE, records.findViewById(R.id.goFlashRecharge).getVisibility());
    }

    @Test
    public void amountRulesAndTheDoubleTapGuard() throws InterruptedException {
        nfc(true, true);
        AppHost.payingUser("13900000906");
        // 95000 fen is 950 元, so a 100 元 recharge passes the 1000 元 cap and a 30 元 one reaches
        // 980.
        TransitCard card = new TransitCard("3100123400000906", 95000);
        Activity recharge = readThenOpen(host.start(home()), card, "NFC充值");
        View next = recharge.findViewById(R.id.next);
        EditText other = recharge.findViewById(R.id.other_amount);

        other.setText("30"); // typed, then cleared: nothing is chosen
        other.setText("");
        // Two clicks in quick succession produce a single toast; the count check below shows the
        // second click was swallowed.
        next.performClick();
        next.performClick();
        assertEquals("请选择要充值的金额 !", toast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Sleeps just over a second so the next click counts as a new click and is not caught by
        // the double-tap guard.
        Thread.sleep(1100);
        other.setText("15");
        next.performClick();
        // 15 is not a multiple of 10, so it is rejected.
        assertEquals("您输入的金额必须是10的整数倍且不能为0 !", toast());
        Thread.sleep(1100);
        GridView amounts = recharge.findViewById(R.id.CardDenominationGrid);
        amounts.performItemClick(amounts.getAdapter().getView(3, null, amounts), 3, 3); // 100元
        assertTrue(AppHost.visibleTexts(recharge).contains("100元"));
        next.performClick();
        // 950 + 100 = 1050 元, above the cap.
        assertEquals("充值后余额不能超过1000 !", toast());
        Thread.sleep(1100);
        other.setText("30");
        next.performClick();
        Intent order = host.nextIntent(FKEtcOrderActivity.class);
        // Every extra except tags is a string: "3000" fen for 30 元, and the balance passed through
        // unchanged as "95000".
        assertEquals(List.of(0, "3000", card.number, "95000"), List.of(order.getIntExtra("tags", -1),
                order.getStringExtra("ordermoney"), order.getStringExtra("etcCardNo"), order.getStringExtra("cardBalance")));
        assertEquals(uim().getString("orderNo", null), order.getStringExtra("etcOrderId"));
        // No second screen follows within 300 ms, so the click opened exactly one order page.
        assertNull(host.waitForNextStart(300));
    }

    @Test
    public void tapReachesTheScreenOnlyWithNfcOnAndOnlyATransitCardIsRead() {
        WalletServer.start();
        // NFC present but off: opening the guide sends the user to the NFC settings, and the tap
        // is refused because the adapter is disabled.
        nfc(true, false);
        AppHost.payingUser("13900000908");
        Activity home = host.start(home());
        ActivityController<? extends Activity> guide = controller(pick(home, "NFC充值"));
        assertEquals(android.provider.Settings.ACTION_NFC_SETTINGS, host.waitForNextStart(1000).getAction());
        TransitCard other = new TransitCard("3100123400000908", 100);
        // A card without the transit application answers the tap, but it is not a card the module
        // can read.
        other.transitApp = false;
        assertFalse(TransitCardTap.tap(guide, other));

        nfc(true, true);
        guide = controller(pick(home, "NFC充值"));
        // With NFC on the tap is delivered, but no screen opens; only the unsupported-card toast
        // appears.
        assertTrue(TransitCardTap.tap(guide, other));
        assertNull(host.waitForNextStart(1000));
        assertEquals("卡片类型不支持，请使用示例交通一卡通 !", toast());
    }

    @Test
    public void anUnfinishedOrderIsResumedInsteadOfMakingANewOne() {
        WalletServer.start();
        nfc(true, true);
        TransitCard card = new TransitCard("3100123400000907", 2000);
        payRecharge(AppHost.payingUser("13900000907"), card, "50"); // paid, then the user left without flashing

        Activity recharge = readThenOpen(host.start(home()), card, "NFC充值");
        ((EditText) recharge.findViewById(R.id.other_amount)).setText("20");
        recharge.findViewById(R.id.next).performClick();
        // A paid but unwritten order is found when the new one is requested, and a dialog offers
        // it instead.
        host.until("the unfinished order", () -> AppHost.dialogTexts().contains("未闪充订单"));
        ShadowDialog.getLatestDialog().findViewById(com.bradafen.etcsdk.R.id.etc_dialog_ok).performClick();
        Intent resume = host.waitForNextStart(10000);
        // The resumed flash carries the old order's 50 元 ("5000"), not the 20 typed; 2000 + 5000 =
        // 7000 fen, shown as ¥70.00元.
        assertEquals("5000", resume.getStringExtra("money"));
        ActivityController<? extends Activity> flash = controller(resume);
        assertTrue(TransitCardTap.tap(flash, card));
        host.awaitTexts(flash.get(), "闪充成功 , 卡片余额 : ¥70.00元");
    }

    // ---- helpers

    private ActivityController<? extends Activity> controller(Intent intent) {
        // Takes the last controller in host.screens, which is expected to be the one just started,
        // so taps and new intents reach the right screen.
        host.start(intent);
        return host.screens.get(host.screens.size() - 1);
    }

    /** The transit home as the app opens it for the signed-in user: 交通一卡通 on the main screen. */
    private Intent home() {
        return host.openFunction("交通一卡通");
    }

    /** Taps the transit home grid's function and waits for the screen it opens (null: none). */
    private Intent pick(Activity home, String name) {
        return host.pick(home.findViewById(R.id.functionGridView), name);
    }

    /**
     * A recharge of the card read by NFC, handed to the wallet (its home screen's receiver,
     * ApplyNavigator, opens the order page) and paid from the balance: the payment result screen.
     */
    private Activity payRecharge(WalletState.User user, TransitCard card, String yuan) {
        Activity recharge = readThenOpen(host.start(home()), card, "NFC充值");
        ((EditText) recharge.findViewById(R.id.other_amount)).setText(yuan);
        recharge.findViewById(R.id.next).performClick();
        return payWithBalance(host.nextIntent(FKEtcOrderActivity.class), user);
    }

    /** Pays the order page's order in the wallet's cashier from the balance: the screen the payment opens. */
    private Activity payWithBalance(Intent order, WalletState.User user) {
        host.start(order).findViewById(com.android.yufuec.R.id.fk_etc_paybtn).performClick();
        host.payFromBalance(host.next(FKChoosePayTypeActivity.class), user.payPassword);
        Intent paid = host.nextIntent(RechargeSuccessActivity.class);
        host.nextIntent(FKMainActivity.class); // opened just before, under the result screen
        return host.start(paid);
    }

    /** From the transit home: the function, a tap of the card, and the screen the read opens. */
    private Activity readThenOpen(Activity home, TransitCard card, String function) {
        ActivityController<? extends Activity> guide = controller(pick(home, function));
        assertTrue(TransitCardTap.tap(guide, card));
        Intent next = host.waitForNextStart(10000);
        assertNotNull(toast(), next);
        Activity screen = host.start(next);
        ListView records = screen.findViewById(R.id.rechargeRecord); // the records screen: its rows come from the server
        // On screens without the records list this returns at once; on the records screen it waits
        // until the server's rows are shown.
        host.await(() -> records == null || records.getChildCount() > 0, 10000);
        return screen;
    }

    private static List<String> row(Activity records, int position) {
        // The row view is built from the adapter, so rows can be checked whether or not they are
        // laid out on screen.
        ListView list = records.findViewById(R.id.rechargeRecord);
        return texts(list.getAdapter().getView(position, null, list));
    }

    private static void nfc(boolean present, boolean on) {
        // The NFC package feature and the adapter's hardware flag are set together, so feature
        // checks and adapter lookups both see the same device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, present);
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(present);
        // Only a present adapter gets an enabled state; when present is false the on flag is
        // ignored.
        if (present) {
            shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(on);
        }
    }

    private static SharedPreferences uim() {
        // The module keeps its chosen route (type, types), command list and order number in these
        // preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("uim", Context.MODE_PRIVATE);
    }

    /** The text of the module's last toast (its own toast view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when nothing was toasted or the toast has no custom view; otherwise all texts of
        // that view, joined with spaces.
        return toast == null || toast.getView() == null ? null : String.join(" ", texts(toast.getView()));
    }

}
