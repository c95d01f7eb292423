package com.bradafen.etcsdk;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradafen.wallet.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EtcJobsTest {

    @Rule
    public final AppHost host = new AppHost();
    private ObuReaderStandIn reader;

    /** Each test is a fresh app process: the reader library's singleton keeps the Bluetooth adapter of its process. */
    @org.junit.Before
    public void freshReaderLibrary() throws Exception {
        java.lang.reflect.Field instance = com.bradafen.etcsdk.utils.ETCReaderLib.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @org.junit.After
    public void switchOffTheReader() {
        if (reader != null) {
            reader.switchOff();
            host.settle(200);
        }
    }

    @Test
    public void rechargeWritesThePaidAmountOntoTheCardAndShowsInTheRecords() {
        WalletState.User user = AppHost.payingUser("13800008002");
        reader = new ObuReaderStandIn("201901230002", "C0:11:22:33:44:02");
        EtcCardStandIn card = new EtcCardStandIn("14011901230000008002", "京A80002", 5000);
        reader.insert(card);

        payForRecharge(user, 1);
        next(com.bradafen.etcsdk.activity.YufuetcRechargeBabyReadCard.class);
        Activity written = next(com.bradafen.etcsdk.activity.YufuetcRingWriteSuccess.class);
        assertEquals(35000, card.balance());
        List<String> texts = AppHost.visibleTexts(written);
        assertTrue(texts.toString(), texts.contains("300.00") && texts.contains("350.00") && texts.contains("京A80002"));

        // The recharge shows in the card's records (充值查询, the card number typed in).
        Activity search = tapFunction(openEtcHome(), "充值查询");
        search.findViewById(com.bradafen.etcsdk.R.id.select_tv1).performClick();
        host.settle(300);
        ((android.widget.EditText) search.findViewById(com.bradafen.etcsdk.R.id.etc_card_no_edit)).setText(card.cardNo);
        search.findViewById(com.bradafen.etcsdk.R.id.etc_card_query_btn).performClick();
        Activity records = next(com.bradafen.etcsdk.activity.YufuetcRechargeSelect.class);
        host.awaitTexts(records, "圈存成功", "350.00");
    }

    /** From the ETC home: 充值, bind the reader, read the card, pick the amount at index (-1: the preset 100), order and pay it from the balance. */
    private void payForRecharge(WalletState.User user, int amountIndex) {
        Activity pay = bindReader(tapFunction(openEtcHome(), "充值"), reader);
        android.widget.GridView amounts = pay.findViewById(com.bradafen.etcsdk.R.id.cargrid);
        if (amountIndex >= 0) {
            AppHost.type(pay, com.bradafen.etcsdk.R.id.et, "1.00"); // 1 yuan is no multiple of 100: no order
            pay.findViewById(com.bradafen.etcsdk.R.id.Btn).performClick();
            android.widget.Toast refusal = org.robolectric.shadows.ShadowToast.getLatestToast();
            assertTrue("1.00 refused", refusal != null && AppHost.texts(refusal.getView()).contains("输入必须为100或100的整数倍并且不能为0"));
            amounts.performItemClick(null, amountIndex, amountIndex);
        }
        pay.findViewById(com.bradafen.etcsdk.R.id.Btn).performClick();
        Activity order = next(com.bradafen.wallet.etc.FKEtcOrderActivity.class);
        order.findViewById(com.android.yufuec.R.id.fk_etc_paybtn).performClick();
        host.payFromBalance(next(com.bradafen.wallet.pay.FKChoosePayTypeActivity.class), user.payPassword);
        next(com.bradafen.wallet.life.FKPaySuccessActivity.class);
    }

    @Test
    public void aCardThatCannotBeWrittenIsRetriedAndRefundedAfterTheThirdFailure() {
        WalletState.User user = AppHost.payingUser("13800008003");
        reader = new ObuReaderStandIn("201901230003", "C0:11:22:33:44:03");
        EtcCardStandIn card = new EtcCardStandIn("14011901230000008003", "京A80003", 700);
        card.failWrites = true;
        reader.insert(card);

        payForRecharge(user, 0);
        next(com.bradafen.etcsdk.activity.YufuetcRechargeBabyReadCard.class);
        Activity failed = next(com.bradafen.etcsdk.activity.YufuetcRingWriteDefault.class);
        String orderId = failed.getIntent().getStringExtra("etcOrderId");
        assertEquals(stubserver.EtcService.WRITING, stubserver.EtcService.order(orderId).status);
        for (int attempt = 2; attempt <= 3; attempt++) {
            failed.findViewById(com.bradafen.etcsdk.R.id.gerenzc_queding).performClick();
            next(com.bradafen.etcsdk.activity.YufuetcRechargeBabyReadCard.class);
            failed = next(com.bradafen.etcsdk.activity.YufuetcRingWriteDefault.class);
        }
        assertEquals(3, failed.getIntent().getIntExtra("count", 0));
        long before = user.balanceFen;
        failed.findViewById(com.bradafen.etcsdk.R.id.gerenzc_queding).performClick();
        host.await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            android.widget.TextView msg = shown == null ? null : shown.findViewById(com.bradafen.etcsdk.R.id.etc_dialog_msg);
            return msg != null && msg.getText().toString().contains("原支付费用已返回");
        }, 10000);
        assertEquals(stubserver.EtcService.REFUNDED, stubserver.EtcService.order(orderId).status);
        assertEquals(before + 10000, user.balanceFen);
        assertEquals(700, card.balance());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) notice.findViewById(com.bradafen.etcsdk.R.id.etc_dialog_msg)).getText().toString().contains("原支付费用已返回"));
    }

    @Test
    public void theHomeShowsTheBannersAndFunctionsAndTheReadingScreenOpensItsHelp() {
        WalletServer server = WalletServer.start();
        WalletState.User user = server.state.addUser("13800008004", "abc12345");
        AppHost.signIn(user);
        reader = new ObuReaderStandIn("201901230004", "C0:11:22:33:44:04");
        reader.insert(new EtcCardStandIn("14011901230000008004", "京A80004", 100));

        Activity home = openEtcHome();
        android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) home.findViewById(com.bradafen.etcsdk.R.id.etc_home_top)).getChildAt(0);
        host.await(() -> banners.getAdapter() != null && banners.getChildCount() > 0, 10000);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(12, ((AdapterView<?>) home.findViewById(com.bradafen.etcsdk.R.id.fketc_home_grid)).getAdapter().getCount());
        assertEquals(7, ((AdapterView<?>) home.findViewById(com.bradafen.etcsdk.R.id.carOwnersDivision)).getAdapter().getCount());
        List<String> texts = AppHost.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("购卡") && texts.contains("使用帮助") && texts.contains("汽车保险"));
        banners.getChildAt(0).performClick();
        Intent page = host.waitForNextStart(2000);
        assertEquals(com.bradafen.etcsdk.activity.YufuetcBuyCardActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(System.getProperty("wallet.server") + "/wapweb/pages/etcArea/etc-apply.html", page.getStringExtra("url"));

        Activity reading = connectReader(tapFunction(home, "余额查询"), reader);
        reading.findViewById(com.bradafen.etcsdk.R.id.etc_title_right_tv).performClick();
        Activity help = next(com.bradafen.etcsdk.activity.YufuetcHelpActivity.class);
        help.findViewById(com.bradafen.etcsdk.R.id.etc_btn_return).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void tripsOfATypedCardShowPageByPageAndTheCardIsOfferedForItsRecharges() {
        WalletServer server = WalletServer.start();
        WalletState.User user = server.state.addUser("13800008005", "abc12345");
        AppHost.signIn(user);
        String cardNo = "14011901230000008005";
        for (int day = 10; day <= 20; day++) {
            stubserver.EtcService.addTrip(cardNo, "京石 收费站", "2019-01-" + day + " 08:00:00", "保定收费站",
                    "2019-01-" + day + " 09:10:00", 3500, 100000 - (day - 9) * 3500);
        }
        Activity search = tapFunction(openEtcHome(), "出行查询");
        ((android.widget.EditText) search.findViewById(com.bradafen.etcsdk.R.id.etc_card_no_edit)).setText(cardNo);
        search.findViewById(com.bradafen.etcsdk.R.id.etc_card_query_btn).performClick();
        Activity trips = next(com.bradafen.etcsdk.activity.YufuetcGoOutSelect.class);
        host.awaitTexts(trips, "京石收费站", "2019-01-20 09:10:00", "35.00元", "余额:  615.00元");
        ListView list = trips.findViewById(com.bradafen.etcsdk.R.id.lv1);
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(10, rows.getCount());
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        host.until("the next page's trip", () -> rows.getCount() == 11);

        // The card queried is offered on the recharge tab.
        search.findViewById(com.bradafen.etcsdk.R.id.select_tv1).performClick();
        host.await(() -> ((ListView) search.findViewById(com.bradafen.etcsdk.R.id.etc_card_record_list)).getAdapter().getCount() > 0, 10000);
        ListView cards = search.findViewById(com.bradafen.etcsdk.R.id.etc_card_record_list);
        assertEquals(1, cards.getAdapter().getCount());
        View card = cards.getAdapter().getView(0, null, cards);
        assertEquals("1401 1901 2300 0000 8005", ((android.widget.TextView) card.findViewById(com.bradafen.etcsdk.R.id.tv1)).getText().toString());
        cards.performItemClick(card, 0, 0);
        Activity recharges = next(com.bradafen.etcsdk.activity.YufuetcRechargeSelect.class);
        assertEquals(cardNo, recharges.getIntent().getStringExtra("etcCardNo"));
    }

    @Test
    public void buyingACardHandsThePageOverToTheCashierWithoutTheTitleBar() throws Exception {
        WalletServer server = WalletServer.start();
        WalletState.User user = server.state.addUser("13800008006", "abc12345");
        AppHost.signIn(user);
        Activity buy = tapFunction(openEtcHome(), "购卡");
        android.webkit.WebView page = buy.findViewById(com.bradafen.etcsdk.R.id.buy_card_webview);
        org.robolectric.shadows.ShadowWebView shadow = org.robolectric.Shadows.shadowOf(page);
        String shop = System.getProperty("wallet.server") + "/wapweb";
        assertEquals(shop + "/pages/etc/index.html?merNo=009&loginPhone=" + user.mobile + "&platFormCode=", shadow.getLastLoadedUrl());
        Object bridge = shadow.getJavascriptInterface("etc");
        java.lang.reflect.Method memberId = bridge.getClass().getMethod("getAndroidMemberId");
        memberId.setAccessible(true);
        memberId.invoke(bridge);
        host.settle(100);
        assertEquals("javascript: getMemberId('009 ','" + user.mobile + "','')", shadow.getLastLoadedUrl());

        shadow.performSuccessfulPageLoadClientCallbacks();
        android.webkit.WebViewClient client = shadow.getWebViewClient();
        View titleBar = buy.findViewById(com.bradafen.etcsdk.R.id.title_layout);
        for (String handOver : new String[]{shop + "/whitelablejump/jump.do?orderNo=E1",
                System.getProperty("wallet.server") + "/walletjump/cashierjump.do?orderNo=E1",
                shop + "/whitelableinfo/frontNotify.do?orderNo=E1"}) {
            assertTrue(client.shouldOverrideUrlLoading(page, handOver));
            host.settle(100);
            assertEquals(handOver, shadow.getLastLoadedUrl());
            assertEquals(handOver, View.GONE, titleBar.getVisibility());
        }
        client.shouldOverrideUrlLoading(page, shop + "/pages/etc/paySucceed.html");
        host.settle(100);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        buy.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void aPaidRechargeLeftUnwrittenIsWrittenAtTheCardsNextRead() {
        WalletState.User user = AppHost.payingUser("13800008007");
        reader = new ObuReaderStandIn("201901230007", "C0:11:22:33:44:07");
        EtcCardStandIn card = new EtcCardStandIn("14011901230000008007", "京A80007", 2000);
        card.failWrites = true;
        reader.insert(card);
        payForRecharge(user, -1); // paid right as the screen opens: the preset 100 yuan
        next(com.bradafen.etcsdk.activity.YufuetcRechargeBabyReadCard.class);
        String orderId = next(com.bradafen.etcsdk.activity.YufuetcRingWriteDefault.class).getIntent().getStringExtra("etcOrderId");

        card.failWrites = false;
        Activity written = bindReader(tapFunction(openEtcHome(), "充值"), reader);
        assertEquals(com.bradafen.etcsdk.activity.YufuetcRingWriteSuccess.class, written.getClass());
        assertEquals(12000, card.balance());
        assertEquals(stubserver.EtcService.WRITTEN, stubserver.EtcService.order(orderId).status);
    }

    @Test
    public void aPaidRechargeNotYetStartedOnTheCardIsOfferedAtItsNextReadAndWrittenFromThere() {
        WalletState.User user = AppHost.payingUser("13800008010");
        reader = new ObuReaderStandIn("201901230010", "C0:11:22:33:44:10");
        EtcCardStandIn card = new EtcCardStandIn("14011901230000008010", "京A80010", 3000);
        reader.insert(card);
        payForRecharge(user, 0);
        card.mute = true;
        next(com.bradafen.etcsdk.activity.YufuetcRechargeBabyReadCard.class);
        next(com.bradafen.etcsdk.activity.EtcHomeMainActivity.class);
        android.view.View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertEquals("读卡失败，请重新操作", ((android.widget.TextView) toast.findViewById(com.bradafen.etcsdk.R.id.yf_sdk_id_toast_text)).getText().toString());
        assertEquals(3000, card.balance());
        stubserver.EtcService.Order order = stubserver.EtcService.orders(card.cardNo).get(0);

        card.mute = false;
        Activity unwritten = bindReader(tapFunction(openEtcHome(), "充值"), reader);
        assertEquals(com.bradafen.etcsdk.activity.YufuetcWeiQuanCunOrder.class, unwritten.getClass());
        List<String> texts = AppHost.visibleTexts(unwritten);
        assertTrue(texts.toString(), texts.contains("100.00") && texts.contains(card.cardNo));
        unwritten.findViewById(com.bradafen.etcsdk.R.id.gerenzc_queding).performClick();
        next(com.bradafen.etcsdk.activity.YufuetcRechargeBabyReadCard.class);
        next(com.bradafen.etcsdk.activity.YufuetcRingWriteSuccess.class);
        assertEquals(13000, card.balance());
        assertEquals(stubserver.EtcService.WRITTEN, order.status);
    }

    @Test
    public void aCardDroppedRightAfterItsWriteReturnsToTheEtcHome() {
        WalletState.User user = AppHost.payingUser("13800008013");
        reader = new ObuReaderStandIn("201901230013", "C0:11:22:33:44:13");
        EtcCardStandIn card = new EtcCardStandIn("14011901230000008013", "京A80013", 4000);
        reader.insert(card);
        reader.dropsCardAfterLoad = true;
        payForRecharge(user, 0);
        next(com.bradafen.etcsdk.activity.YufuetcRechargeBabyReadCard.class);
        next(com.bradafen.etcsdk.activity.EtcHomeMainActivity.class);
        android.view.View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertEquals("读卡失败，请重新操作", ((android.widget.TextView) toast.findViewById(com.bradafen.etcsdk.R.id.yf_sdk_id_toast_text)).getText().toString());
        assertEquals(14000, card.balance());
    }

    @Test
    public void theReaderCarriesLongCommandsInPagesDropsRepliesFailingTheirChecksumAndFormatsAmounts() throws Exception {
        reader = new ObuReaderStandIn("201901230008", "C0:11:22:33:44:08");
        reader.insert(new EtcCardStandIn("14011901230000008008", "京A80008", 0x2710));
        final com.bradafen.etcsdk.utils.ETCReaderLib lib = com.bradafen.etcsdk.utils.ETCReaderLib.getInstace();
        lib.init(org.robolectric.RuntimeEnvironment.getApplication());
        lib.setDevice(reader.device);
        final List<String> connected = new java.util.ArrayList<>();
        lib.SetConnectStatusCallback(new etc.obu.service.ConnectStatusCallback() {
            public void ConnectCb(etc.obu.service.ServiceStatus status) {
                connected.add(status.getServiceInfo());
            }

            public void ConnectLostCb() {
            }
        });
        onReaderThread(() -> {
            lib.Connect(2);
            return null;
        });
        assertEquals("[连接成功]", connected.toString());
        assertEquals("卡复位成功", onReaderThread(() -> lib.GetAtrStr(2000, 2)));
        StringBuilder select = new StringBuilder("00A4000064");
        for (int i = 0; i < 100; i++) {
            select.append("3F");
        }
        assertEquals("9000", onReaderThread(() -> lib.ApduStr(select.toString(), 2000, 2)));
        assertEquals("000027109000", onReaderThread(() -> lib.ApduStr("805C000204", 2000, 2)));
        reader.corruptReplies = true;
        assertEquals(null, onReaderThread(() -> lib.ApduStr("805C000204", 1000, 2)));
        reader.corruptReplies = false;
        assertEquals("000027109000", onReaderThread(() -> lib.ApduStr("805C000204", 2000, 2)));

        assertEquals("00002710", lib.fixAmount("10000"));
        assertEquals("FFFFFFFF", lib.fixAmount("4294967295").toUpperCase());
        try {
            lib.fixAmount("4294967296");
            throw new AssertionError("an amount over 8 hex digits is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    /** Runs a blocking reader call off the main thread, as the reading screens do, while the main looper runs. */
    private <T> T onReaderThread(java.util.concurrent.Callable<T> call) throws Exception {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            host.settle(20);
        }
        return task.get();
    }

    /** The next screen of the type (Activity: any) that the app opens, its clock run faster than real time; started. */
    private Activity next(Class<? extends Activity> type) {
        return host.start(host.nextStartOf(type));
    }

    @Test
    public void readsTheBalanceOfACardThroughTheBoundReader() {
        WalletServer server = WalletServer.start();
        WalletState.User user = server.state.addUser("13800008001", "abc12345");
        AppHost.signIn(user);
        reader = new ObuReaderStandIn("201901230001", "C0:11:22:33:44:01");
        EtcCardStandIn card = new EtcCardStandIn("14011901230000008001", "京A80001", 12345);
        reader.insert(card);

        Activity home = openEtcHome();
        Activity bind = tapFunction(home, "余额查询");
        Activity balance = bindReader(bind, reader);
        assertEquals(com.bradafen.etcsdk.activity.YufuetcYueSelect.class, balance.getClass());
        List<String> texts = AppHost.visibleTexts(balance);
        assertTrue(texts.toString(), texts.contains(card.cardNo) && texts.contains("京A80001") && texts.contains("123.45"));
    }

    @Test
    public void aReaderThatFailsToConnectLeavesTheUserOnTheBindScreenWithNothingStored() {
        WalletServer server = WalletServer.start();
        AppHost.signIn(server.state.addUser("13800008011", "abc12345"));
        reader = new ObuReaderStandIn("201901230011", "C0:11:22:33:44:11");
        reader.misnamesItself = true;

        Activity bind = tapFunction(openEtcHome(), "余额查询");
        bind.findViewById(com.bradafen.etcsdk.R.id.BtnSubmit).performClick();
        ListView list = bind.findViewById(com.bradafen.etcsdk.R.id.ListView);
        assertTrue("the reader is found", host.await(() -> list.getAdapter().getCount() > 0, 10000));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(com.bradafen.etcsdk.R.id.etc_dialog_ok).performClick();
        host.await(() -> AppHost.noDialogShowing() || bind.isFinishing(), 10000);
        assertFalse("still on the bind screen", bind.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(bind.getApplication()).getNextStartedActivity());
        assertNull(bind.getSharedPreferences("sptest", android.content.Context.MODE_PRIVATE).getString("mSelectedDevAddr", null));
    }

    @Test
    public void onlyTheBackKeyClosesTheBindScreen() {
        WalletServer server = WalletServer.start();
        AppHost.signIn(server.state.addUser("13800008012", "abc12345"));
        Activity bind = tapFunction(openEtcHome(), "余额查询");
        bind.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(bind.isFinishing());
        bind.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(bind.isFinishing());
    }

    /** The ETC home as the app opens it for the signed-in user: ETC服务 on the main screen, then its ETC card entry. */
    private Activity openEtcHome() {
        Activity etc = host.start(host.openFunction("ETC服务"));
        etc.findViewById(com.bradafen.etcsdk.R.id.pet_card).performClick();
        Intent next = host.waitForNextStart(2000);
        assertNotNull("the ETC service opens", next);
        Activity home = host.start(next);
        host.settle(500);
        return home;
    }

    private Activity tapFunction(Activity home, String name) {
        AdapterView<?> grid = home.findViewById(com.bradafen.etcsdk.R.id.fketc_home_grid);
        List<com.bradafen.etcsdk.model.GridItem> items = com.bradafen.etcsdk.utils.EtcHomeDataUtils.getList();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(items.get(i).getName())) {
                grid.performItemClick(null, i, i);
                Intent next = host.waitForNextStart(2000);
                assertNotNull(name + " opens", next);
                return host.start(next);
            }
        }
        throw new AssertionError("no function " + name);
    }

    /** On the bind screen: scans, picks the reader, confirms the connection; returns the screen after the card is read. */
    private Activity bindReader(Activity bind, ObuReaderStandIn reader) {
        connectReader(bind, reader);
        return next(Activity.class);
    }

    /** On the bind screen: scans, picks the reader, confirms the connection; returns the card reading screen. */
    private Activity connectReader(Activity bind, ObuReaderStandIn reader) {
        bind.findViewById(com.bradafen.etcsdk.R.id.BtnSubmit).performClick();
        ListView list = bind.findViewById(com.bradafen.etcsdk.R.id.ListView);
        assertTrue("the reader is found", host.await(() -> list.getAdapter().getCount() > 0, 10000));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.bradafen.etcsdk.R.id.etc_dialog_ok).performClick();
        Activity bound = next(com.bradafen.etcsdk.activity.YufuetcRechargeBabyBindSuccess.class);
        assertTrue(AppHost.visibleTexts(bound).contains(reader.device.getName()));
        return next(com.bradafen.etcsdk.activity.YufuetcReadEtcCard.class);
    }
}
