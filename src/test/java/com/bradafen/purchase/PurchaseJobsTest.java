/*
 * Robolectric tests that walk the card-purchase screens the way a user would, against a stub
 * wallet server started in process. Each test first signs in a new user with its own mobile number
 * through signedInUser. It then opens screens by starting intents, taps views, types into fields
 * and hands finished screens' results back by hand. Last, it checks toasts, shown texts, intent
 * extras and the records PurchaseCodes kept of orders, uploads and cards. Waiting is done through
 * the shared AppHost rule: next starts whatever screen the app asked for and waits out the loading
 * dialog, and await, until and settle run the app until a condition holds or time passes.
 */
package com.bradafen.purchase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bradafen.purchase.activity.EnterprisePreOrderTwoActivity;
import com.bradafen.purchase.activity.FKChoseCardActivity;
import com.bradafen.purchase.activity.FKDianziPaySelectActivity;
import com.bradafen.purchase.activity.FKInVioceActivity;
import com.bradafen.purchase.activity.FKMakeWayActivity;
import com.bradafen.purchase.activity.FKPaySelectActivity;
import com.bradafen.purchase.entity.req.EnterprisePreOrderBean;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.card.FKDianzikaOrderManagerActivity;
import com.bradafen.wallet.card.FKOrderManagerActivity;
import com.bradafen.wallet.etc.FKEtcOrderActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.ui.FKBindingFuka;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.PurchaseCodes;
import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the Activities, dialogs, toasts and views on the JVM, and its shadows give the
 * tests a screen's result, the latest dialog and toast, and a WebView's loaded URL.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets its own AppHost. Every
     * helper below goes through this one rule.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Every test calls this first. The login password "abc12345" is the one enterpriseLogin types
     * later, and the pay password "123456" is the one payFromBalance enters at the cashier.
     */
    private WalletState.User signedInUser(String mobile) {
        WalletServer server = WalletServer.start();
        WalletState.User user = server.state.addUser(mobile, "abc12345");
        user.payPassword = "123456";
        AppHost.signIn(user);
        return user;
    }

    /** A signed-in user who has entered the purchase module from the wallet (the launcher hands over the session). */
    private WalletState.User inPurchaseModule(String mobile) {
        // Taps nofuka on the binding screen, as the e-card test does, so the purchase module gets
        // the session before a test starts one of its screens directly.
        WalletState.User user = signedInUser(mobile);
        host.start(new Intent(RuntimeEnvironment.getApplication(), FKBindingFuka.class)).findViewById(com.android.yufuec.R.id.nofuka).performClick();
        // The screen the tap asks for is never started. Only the request is waited out, for up to
        // 1000 ms.
        host.waitForNextStart(1000);
        return user;
    }

    /**
     * Fails when nothing is started within the time. The message carries the latest toast, which
     * usually tells which check on the screen refused to go on.
     */
    private Activity next(long millis) {
        Intent intent = host.waitForNextStart(millis);
        assertTrue("no screen opened; toast " + ShadowToast.getTextOfLatestToast(), intent != null);
        Activity screen = host.start(intent);
        // Most screens send a request as they open, so the screen is returned only once its
        // loading dialog has gone.
        answered();
        return screen;
    }

    /** Runs the app until the loading dialog the screens show while a request is out is gone. */
    private void answered() {
        // Waits at most 10 seconds for no dialog to be showing.
        host.await(AppHost::noDialogShowing, 10000);
    }


    /** Hands the result the screen finished with back to the screen that started it. */
    private void returnResult(Activity from, Activity to) {
        // The screen must already be finishing. If it is not, the latest toast shown is the
        // assertion message, which usually names the field it refused.
        ShadowActivity shadow = shadowOf(from);
        assertTrue(ShadowToast.getTextOfLatestToast(), from.isFinishing());
        // Sends the finished screen's result code and data to the screen that started it, under an
        // intent naming the finished screen's class. The 300 ms settle then lets the receiving
        // screen show the result.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadow.getResultCode(), shadow.getResultIntent());
        host.settle(300);
    }

    private static String texts(Activity activity) {
        return AppHost.visibleTexts(activity).toString();
    }

    /**
     * Searches depth first and tries each group's children from the last to the first, so it finds
     * the shown ListView drawn on top, such as a region list that replaced the one before it. It
     * returns null when no shown ListView exists.
     */
    private static ListView shownList(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                ListView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Covers an e-card purchase from style choice to paid order: 3 cards of 200 give an order of
     * 600 yuan, and once paid from the balance the user owns three e-cards of 200 each.
     */
    @Test
    public void eCardsBoughtFromTheWalletShowInTheOrderListAndOncePaidAmongTheUsersCards() {
        WalletState.User user = signedInUser("13900000511");
        user.realName = "张三";
        AppHost.signIn(user);
        Activity caller = host.start(new Intent(RuntimeEnvironment.getApplication(), FKBindingFuka.class));
        caller.findViewById(com.android.yufuec.R.id.nofuka).performClick();

        // Item 1 is only tapped once the style grid shows the theme title, so its children exist
        // when performItemClick runs.
        Activity choose = next(3000);
        assertTrue(choose instanceof FKChoseCardActivity);
        host.awaitTexts(choose, "节日主题");
        GridView styles = choose.findViewById(R.id.chose_card_listView);
        styles.performItemClick(styles.getChildAt(1), 1, 1);

        Activity buy = next(3000);
        assertTrue(buy instanceof FKDianziPaySelectActivity);
        android.support.v4.view.ViewPager cardFaces = buy.findViewById(R.id.viewpage);
        // The amount and count fields are filled only after the card-face pager has its adapter.
        host.await(() -> cardFaces.getAdapter() != null, 10000);
        ((EditText) buy.findViewById(R.id.card_add_inputs)).setText("200");
        ((EditText) buy.findViewById(R.id.number_et)).setText("3");
        buy.findViewById(R.id.pay_select_btn).performClick();

        // The cashier screen is not started here. Its intent is kept so the same intent can be
        // opened after the order list has been checked.
        Intent cashier = host.waitForNextStart(10000);
        assertEquals(FKEtcOrderActivity.class.getName(), cashier.getComponent().getClassName());
        BuyCardParam param = (BuyCardParam) cashier.getSerializableExtra("buyCardParam");
        assertEquals("60000", param.getMerchantOrderAmt());
        List<PurchaseCodes.Order> orders = PurchaseCodes.orders(user.userId);
        assertEquals(1, orders.size());
        assertEquals(3, orders.get(0).count());
        assertEquals("201", orders.get(0).cardStyle);

        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), FKDianzikaOrderManagerActivity.class));
        // Before payment the order list already shows the order number and ￥600.00.
        host.awaitTexts(list, "订单号：" + orders.get(0).orderNo, "￥600.00");

        // Paid from the balance in the wallet's cashier, the order is paid and its three e-cards are among the user's.
        user.balanceFen = 100000;
        // With the balance set to 100000 fen, paying 60000 leaves the 40000 checked below. The
        // second waitForNextStart shows that the cashier went on to another screen after the
        // password.
        host.start(cashier).findViewById(com.android.yufuec.R.id.fk_etc_paybtn).performClick();
        host.payFromBalance(next(10000), "123456");
        assertTrue(ShadowToast.getTextOfLatestToast(), host.waitForNextStart(10000) != null);
        assertEquals(40000, user.balanceFen);
        Activity paid = host.start(new Intent(RuntimeEnvironment.getApplication(), FKDianzikaOrderManagerActivity.class));
        host.awaitTexts(paid, "支付成功");
        List<stubserver.CardCodes.Card> eCards = stubserver.CardCodes.cards(user.userId);
        assertEquals(3, eCards.size());
        // Each card holds the face value: 200 yuan is 20000 fen.
        assertEquals(20000, eCards.get(0).balanceFen);
        Activity mine = host.start(new Intent(RuntimeEnvironment.getApplication(), com.bradafen.wallet.card.DianzikaZengyuListActivity.class));
        GridView cards = mine.findViewById(com.android.yufuec.R.id.chose_card_listView);
        // The user's own e-card list is waited on until its grid adapter counts the three cards.
        host.until("the three e-cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
    }

    @Test
    public void anECardInvoiceIsSavedForTheBuyerAndGoesWithTheOrder() {
        WalletState.User user = signedInUser("13900000515");
        host.start(new Intent(RuntimeEnvironment.getApplication(), FKBindingFuka.class)).findViewById(com.android.yufuec.R.id.nofuka).performClick();
        GridView styles = next(3000).findViewById(R.id.chose_card_listView);
        // The style grid fills from a request, so the first item is tapped only once the grid has
        // children.
        host.await(() -> styles.getChildCount() > 0, 10000);
        styles.performItemClick(styles.getChildAt(0), 0, 0);
        Activity buy = next(3000);
        buy.findViewById(R.id.invoice_RL).performClick();

        Activity invoice = next(3000);
        assertTrue(invoice instanceof com.bradafen.purchase.activity.FKInDianzikaVioceActivity);
        invoice.findViewById(R.id.write_fapiao).performClick();
        ((EditText) invoice.findViewById(R.id.et_invoice2)).setText("福卡测试公司");
        invoice.findViewById(R.id.write_fapiao_btn).performClick();
        // An electronic invoice with a title but no email is refused with this toast, and the
        // invoice screen stays open.
        assertEquals("电子邮箱不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.email_ET)).setText("fk@example.com");
        invoice.findViewById(R.id.write_fapiao_btn).performClick();
        host.await(invoice::isFinishing, 10000);
        // The screen finishes on its own after a valid save. Its result then goes back to the buy
        // screen, which shows the invoice kind.
        returnResult(invoice, buy);
        assertTrue(texts(buy), texts(buy).contains("电子发票"));

        // The saved invoice fills the form the next time.
        buy.findViewById(R.id.invoice_RL).performClick();
        invoice = next(3000);
        EditText title = invoice.findViewById(R.id.et_invoice2);
        // The saved invoice arrives from a request, so the title field is polled until it is
        // filled.
        host.until("the saved title", () -> "福卡测试公司".equals(title.getText().toString()));
        assertEquals("fk@example.com", ((EditText) invoice.findViewById(R.id.email_ET)).getText().toString());
        // Leaves the prefilled form without saving, so the buy screen keeps the invoice already
        // chosen.
        invoice.findViewById(R.id.btn_return).performClick();

        ((EditText) buy.findViewById(R.id.card_add_inputs)).setText("100");
        ((EditText) buy.findViewById(R.id.number_et)).setText("1");
        buy.findViewById(R.id.pay_select_btn).performClick();
        host.waitForNextStart(10000);
        // The order records invoice type "2". The invoice-type test below sees the same number, 2,
        // for an electronic invoice.
        assertEquals("2", PurchaseCodes.orders(user.userId).get(0).invoiceType);
    }

    @Test
    public void physicalCardsByExpressNeedAnAddressAndShowInTheOrderList() {
        WalletState.User user = signedInUser("13900000512");
        Activity caller = host.start(new Intent(RuntimeEnvironment.getApplication(), FKBindingFuka.class));
        // Opens the enterprise pre-order as the wallet's menu does, with type 0, instead of
        // through a tap.
        com.bradafen.wallet.cardmenu.HomeMenus.startPurchaseFlow((com.bradafen.wallet.base.BaseActivity) caller, 0);

        Activity pre = next(3000);
        assertTrue(pre instanceof EnterprisePreOrderTwoActivity);
        host.awaitTexts(pre, "单张面值小于300元的福卡收取5元/张技术服务费"); // the fee the server sets (GetExpenseFee.Req), told in the hint
        ((EditText) pre.findViewById(R.id.selectmoney_addinputs)).setText("200");
        ((EditText) pre.findViewById(R.id.selectmoney_cardnum)).setText("3");
        // Tapping the payment text adds the typed cards, and the settle lets the total update.
        pre.findViewById(R.id.selectmoney_payment_TV).performClick();
        host.settle(200);
        // 3 cards of 200 and a fee of 5 per card under 300
        assertTrue(texts(pre), texts(pre).contains("615.00元"));
        pre.findViewById(R.id.commit_order_BT).performClick();

        Activity info = next(10000);
        ((EditText) info.findViewById(R.id.dailiren_nameET)).setText("张三");
        info.findViewById(R.id.gerenzc_queding).performClick();

        Activity confirm = next(10000);
        assertTrue(confirm instanceof FKPaySelectActivity);
        // The confirm screen writes the same 615 with one decimal place, as "615.0元".
        assertTrue(texts(confirm), texts(confirm).contains("总计:615.0元"));
        confirm.findViewById(R.id.pay_select_btn).performClick();
        // Paying before a delivery method is chosen is refused with this toast.
        assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.distribution_RL).performClick();

        Activity way = next(3000);
        assertTrue(way instanceof FKMakeWayActivity);
        way.findViewById(R.id.express_to_send).performClick();
        way.findViewById(R.id.choose_way_btn).performClick();
        // Express delivery needs a city first. Choosing it opens a region screen with three
        // levels.
        assertEquals("请选择收货城市", ShadowToast.getTextOfLatestToast());
        way.findViewById(R.id.delivery_tv).performClick();
        Activity area = next(3000);
        // The array lets the wait's lambda store the list it found, since a lambda can only use
        // local variables that are effectively final.
        ListView[] level = new ListView[1];
        for (int i = 0; i < 3; i++) {
            // The wait needs a list other than the one tapped at the previous level, so it does
            // not pass while that old list is still shown.
            ListView before = level[0];
            // each level's list comes from the server (GetDeliveryRegion.Req) in place of the one tapped
            host.await(() -> (level[0] = shownList(area.getWindow().getDecorView())) != null && level[0] != before
                    && level[0].getAdapter() != null && level[0].getAdapter().getCount() > 0, 10000);
            // Taps the first entry of each level, passing a null view, with position 0 and id 0.
            // The three levels give the "北京市 市辖区 朝阳区" checked below.
            level[0].performItemClick(null, 0, 0);
        }
        returnResult(area, way);
        // The chosen region brings a delivery fee of 12.00 yuan.
        host.awaitTexts(way, "北京市 市辖区 朝阳区", "12.00元");
        way.findViewById(R.id.choose_way_btn).performClick();
        assertEquals("请输入详细地址！", ShadowToast.getTextOfLatestToast());
        // Without a detailed address the screen refuses the choice and stays open.
        assertFalse(way.isFinishing());
        ((EditText) way.findViewById(R.id.et_detial_address)).setText("建国路1号");
        way.findViewById(R.id.choose_way_btn).performClick();
        returnResult(way, confirm);
        assertTrue(texts(confirm), texts(confirm).contains("快递送卡"));
        confirm.findViewById(R.id.pay_select_btn).performClick();

        Intent cashier = host.waitForNextStart(10000);
        assertEquals(FKEtcOrderActivity.class.getName(), cashier.getComponent().getClassName());
        // 615 yuan of goods and fees plus 12 yuan of delivery is 627 yuan, or 62700 fen.
        assertEquals("62700", ((BuyCardParam) cashier.getSerializableExtra("buyCardParam")).getMerchantOrderAmt());
        PurchaseCodes.Order order = PurchaseCodes.orders(user.userId).get(0);
        assertEquals(3, order.count());
        // The order's address is the region text followed directly by the detailed address, with
        // no separator between them.
        assertEquals("北京市 市辖区 朝阳区建国路1号", order.address);

        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), FKOrderManagerActivity.class));
        // The physical-card order list shows the order number, the amount of 627.00 and the
        // buyer's name.
        host.awaitTexts(list, order.orderNo, "支付金额:627.00元", "张三");
    }

    /** The enterprise pre-order as the wallet opens it (type 0), once it has the fee the server sets. */
    private Activity preOrder() {
        // Needs a signed-in user. It returns only once the hint with the server's fee is shown, so
        // the fee is known before cards are added.
        Activity caller = host.start(new Intent(RuntimeEnvironment.getApplication(), FKBindingFuka.class));
        com.bradafen.wallet.cardmenu.HomeMenus.startPurchaseFlow((com.bradafen.wallet.base.BaseActivity) caller, 0);
        Activity pre = next(3000);
        host.awaitTexts(pre, "单张面值小于300元的福卡收取5元/张技术服务费");
        return pre;
    }

    /** Adds cards of the face value to the pre-order; what it shows as goods plus fee. */
    private String addCards(Activity pre, String faceValue, String count) {
        ((EditText) pre.findViewById(R.id.selectmoney_addinputs)).setText(faceValue);
        ((EditText) pre.findViewById(R.id.selectmoney_cardnum)).setText(count);
        // The total is read after the settle. When the input is refused, the text read is whatever
        // the total was before.
        pre.findViewById(R.id.selectmoney_payment_TV).performClick();
        host.settle(200);
        return ((android.widget.TextView) pre.findViewById(R.id.add_amound_TV)).getText().toString();
    }

    /**
     * Cards under 300 add a fee of 5 each, and cards of the same face value go into one row.
     */
    @Test
    public void onlyCardsUnderTheLimitPayTheFeeAndEqualFaceValuesShareARow() {
        signedInUser("13900000520");
        Activity pre = preOrder();
        // 3 × 200 = 600, plus 3 × 5 of fee, gives 615.
        assertEquals("615.00元", addCards(pre, "200", "3"));
        // 2 × 500 = 1000 carries no fee, since 500 is not under 300, so the total is 615 + 1000 =
        // 1615.
        assertEquals("1615.00元", addCards(pre, "500", "2"));
        // 200 + 5 = 205 more gives 1820. The card joins the existing row for 200.
        assertEquals("1820.00元", addCards(pre, "200", "1"));
        // The adapter counts two items besides the rows, so two rows remain: one for 200 and one
        // for 500.
        assertEquals(2, ((ListView) pre.findViewById(R.id.trends_LL_LV)).getAdapter().getCount() - 2);
        // A count of zero is refused with its own toast, and a face value of zero with another.
        addCards(pre, "100", "0");
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        addCards(pre, "0", "1");
        assertEquals("请输入或选择卡面值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardOver1000AsksAnUncertifiedBuyerForTheRealName() {
        WalletState.User user = signedInUser("13900000517");
        Activity pre = preOrder();
        // A single card of 2000 is above the limit of 1000 that the test name gives, so committing
        // the order asks the uncertified buyer about real-name certification.
        addCards(pre, "2000", "1");
        pre.findViewById(R.id.commit_order_BT).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("是否去实名认证？", shadowOf(ask).getMessage().toString());
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Agreeing leads to the wallet's own payment-account screen. That screen is only asked for
        // and is not started.
        assertEquals(com.bradafen.wallet.person.FKPaymentAccountActivity.class.getName(), host.waitForNextStart(3000).getComponent().getClassName());

        // The module's own real-name screen checks the ID number and hands name and number back.
        Activity realName = host.start(new Intent(RuntimeEnvironment.getApplication(), com.bradafen.purchase.activity.PurRealNameActivivty.class));
        ((EditText) realName.findViewById(R.id.real_name_et)).setText("赵六");
        ((EditText) realName.findViewById(R.id.real_name_number_et)).setText("110101199001011234");
        realName.findViewById(R.id.f_real_name_btn).performClick();
        // The two ID numbers differ only in the final digit. For these first 17 digits, the check
        // digit of the national ID number is 7, so the one ending in 4 is refused.
        assertEquals("身份证信息有误", ShadowToast.getTextOfLatestToast());
        ((EditText) realName.findViewById(R.id.real_name_number_et)).setText("110101199001011237");
        realName.findViewById(R.id.f_real_name_btn).performClick();
        host.until("the real name screen finished", realName::isFinishing);
        assertEquals("赵六", shadowOf(realName).getResultIntent().getStringExtra("realName"));
        // A valid submit both returns the name in the screen's result and stores the ID number on
        // the server's user.
        assertEquals("110101199001011237", user.certNo);
    }

    @Test
    public void theBuyerDetailsShowTheIdCardGuide() {
        signedInUser("13900000518");
        Activity pre = preOrder();
        addCards(pre, "200", "1");
        pre.findViewById(R.id.commit_order_BT).performClick();
        Activity info = next(10000);
        info.findViewById(R.id.more_info_person).performClick();
        Activity guide = next(3000);
        assertTrue(guide instanceof com.bradafen.purchase.activity.PurProtocolActivity);
        assertTrue(texts(guide), texts(guide).contains("身份证引导"));
        // The guide screen loads the identity-card URL from PurchaseConfig into its WebView.
        assertEquals(com.bradafen.purchase.util.PurchaseConfig.identityCardUrl,
                shadowOf((android.webkit.WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theAddCardScreenShowsTheVoucherCampaign() {
        inPurchaseModule("13900000519");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.bradafen.purchase.activity.PurAddNewCardActivity.class);
        try {
            // couponCampaign is static, so the finally block puts back "0" even when an assertion
            // fails, keeping other tests from seeing a running campaign.
            PurchaseCodes.couponCampaign = "2";
            Activity add = host.start(intent);
            // Campaign "2" shows the banner with its text that the vouchers are all gone.
            host.awaitTexts(add, "星河商场代金券已领光");
            assertEquals(View.VISIBLE, add.findViewById(R.id.image_youhuiquan).getVisibility());
            PurchaseCodes.couponCampaign = "0";
            add = host.start(intent);
            View banner = add.findViewById(R.id.image_youhuiquan);
            // With campaign "0", a new start of the add-card screen hides the banner once the
            // reply is in.
            host.until("no voucher banner", () -> banner.getVisibility() == View.GONE);
        } finally {
            PurchaseCodes.couponCampaign = "0";
        }
    }

    @Test
    public void invoiceTypesAskForWhatTheyNeed() {
        inPurchaseModule("13900000513");
        // The invoice screen reads this bean from its intent. It has isPerson 2 and an empty order
        // list, and one intent serves all three cases below.
        PreToOrderBean order = new PreToOrderBean();
        order.setIsPerson(2);
        order.setOrderList(new ArrayList<EnterprisePreOrderBean>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FKInVioceActivity.class).putExtra("preToOrderBean", order);

        Activity invoice = host.start(intent);
        invoice.findViewById(R.id.write_fapiao).performClick();
        invoice.findViewById(R.id.write_fapiao_btn).performClick();
        // An electronic invoice asks for an email address.
        assertEquals("请输入电子邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.email_ET)).setText("zs@example.com");
        invoice.findViewById(R.id.write_fapiao_btn).performClick();
        PreToOrderBean electronic = (PreToOrderBean) shadowOf(invoice).getResultIntent().getSerializableExtra("preToOrderBean");
        // The electronic invoice is type 2. It needs an invoice, and its content is "个人", which
        // the test expects without a title having been typed.
        assertEquals(2, electronic.getCheckTyoe());
        assertTrue(electronic.isNeedCheck());
        assertEquals("个人", electronic.getCheckContent());

        invoice = host.start(intent);
        invoice.findViewById(R.id.paper_fapiao).performClick();
        // The settle lets the paper choice take effect before the title is cleared.
        host.settle(300);
        ((EditText) invoice.findViewById(R.id.et_invoice2)).setText("");
        invoice.findViewById(R.id.write_fapiao_btn).performClick();
        // A paper invoice with an empty title is refused.
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.et_invoice2)).setText("某某公司");
        invoice.findViewById(R.id.write_fapiao_btn).performClick();
        PreToOrderBean paper = (PreToOrderBean) shadowOf(invoice).getResultIntent().getSerializableExtra("preToOrderBean");
        // A paper invoice is type 3, with the typed title as its content.
        assertEquals(3, paper.getCheckTyoe());
        assertEquals("某某公司", paper.getCheckContent());

        invoice = host.start(intent);
        invoice.findViewById(R.id.no_write_fapiao).performClick();
        invoice.findViewById(R.id.write_fapiao_btn).performClick();
        PreToOrderBean none = (PreToOrderBean) shadowOf(invoice).getResultIntent().getSerializableExtra("preToOrderBean");
        // No invoice is type 1, and it does not need one.
        assertEquals(1, none.getCheckTyoe());
        assertFalse(none.isNeedCheck());
    }

    /**
     * Only the password is typed. The screen is returned so callers can check whether it finished
     * after the click.
     */
    private Activity enterpriseLogin(String password) {
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), com.bradafen.purchase.activity.EnterpriseLoginActivity.class));
        answered();
        ((EditText) login.findViewById(com.android.yufuec.R.id.f_wallet_enterprise_login_password)).setText(password);
        login.findViewById(R.id.f_wallet_enterprise_login_btn).performClick();
        return login;
    }

    @Test
    public void theEnterpriseLoginLetsInOnlyARegisteredCompanyWithTheRightPassword() {
        inPurchaseModule("13900000516");
        // The signed-in user has no company yet, so even the right login password brings the error
        // screen and the login stays open.
        Activity login = enterpriseLogin("abc12345");
        Activity error = next(10000);
        assertTrue(error instanceof com.bradafen.baselib.base.FCErrorDialogActivity);
        assertTrue(texts(error), texts(error).contains("该手机号未注册企业购卡"));
        assertFalse(login.isFinishing());

        // The company registered with the purchase details; its login opens the pre-order for it.
        PreToOrderBean order = new PreToOrderBean();
        order.setOrderList(new ArrayList<EnterprisePreOrderBean>());
        Activity info = host.start(new Intent(RuntimeEnvironment.getApplication(),
                com.bradafen.purchase.activity.EnterpriseGoukaXinXiActivity.class).putExtra("preToOrderBean", order));
        answered();
        // Choosing radioBtn1 makes the details screen ask for a company name. The test after the
        // authorisation one shows the same choice leading to an order with isPerson 1.
        info.findViewById(R.id.radioBtn1).performClick();
        answered();
        ((EditText) info.findViewById(R.id.dailiren_nameET)).setText("王五");
        ((EditText) info.findViewById(R.id.qiyezc_name_ET)).setText("福卡登录公司");
        info.findViewById(R.id.gerenzc_queding).performClick();
        // Registration leads on to a screen that is started and not used. It is started so its
        // request runs before the next login.
        next(10000);
        login = enterpriseLogin("abc12345");
        Activity pre = next(10000);
        assertTrue(pre instanceof EnterprisePreOrderTwoActivity);
        assertEquals("福卡登录公司", ((PreToOrderBean) pre.getIntent().getSerializableExtra("preToOrderBean"))
                .getCompanyUsersLoginResp().getCompanyName());
        // A successful login opens the pre-order, which carries the company just registered, and
        // finishes the login screen.
        assertTrue(login.isFinishing());

        login = enterpriseLogin("abc99999");
        error = next(10000);
        // The now-registered company with a wrong password is refused with this message, and the
        // login stays open.
        assertTrue(texts(error), texts(error).contains("用户名或密码错误"));
        assertFalse(login.isFinishing());
    }

    /** Taps the photo, picks "从相册中选择" and hands back a picture from the gallery. */
    private void pickPhoto(Activity screen, int photoId) throws java.io.IOException {
        screen.findViewById(photoId).performClick();
        // The photo tap shows a sheet of choices. Its gallery entry is found by its text and
        // tapped.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        sheet.getWindow().getDecorView().findViewsWithText(found, "从相册中选择", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent gallery = host.waitForNextStart(1000);
        // Writes an 8 by 8 JPEG to a temp file that stands as the picked picture.
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The upload count is taken before the result is delivered, so the wait below can see this
        // photo's upload arrive.
        int uploads = PurchaseCodes.uploads.size();
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // the upload is in and its thread done, so its reply is posted to the screen; settle hands it over
        host.await(() -> PurchaseCodes.uploads.size() > uploads && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> "HttpUtils".equals(thread.getName())), 10000);
        // The short settle runs the reply that was posted to the screen.
        host.settle(50);
    }

    @Test
    public void aCompanyRegisteredFromTheEnterpriseLoginGoesOnToThePreOrder() throws java.io.IOException {
        inPurchaseModule("13900000521");
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), com.bradafen.purchase.activity.EnterpriseLoginActivity.class));
        answered();
        login.findViewById(R.id.f_wallet_enterprise_register).performClick();
        Activity register = next(3000);
        assertTrue(register instanceof com.bradafen.purchase.activity.EnterpriseRegisterActivity);
        // Focus moves from the name field to the address field before answered waits out the
        // request that the move may start.
        EditText name = register.findViewById(R.id.qiyezc_nameET);
        name.requestFocus();
        name.setText("福卡注册公司");
        register.findViewById(R.id.qiyezc_dizhiET).requestFocus();
        answered();
        ((EditText) register.findViewById(R.id.qiyezc_dizhiET)).setText("北京市朝阳区建国路1号");
        ((EditText) register.findViewById(R.id.qiyezc_phoneET)).setText("01088886666");
        ((EditText) register.findViewById(R.id.dailiren_nameET)).setText("孙七");
        ((EditText) register.findViewById(R.id.dailiren_idno_ET)).setText("110101199001011237");
        register.findViewById(R.id.cpy_rb_2).performClick();
        register.findViewById(R.id.dailiren_changqi_time).performClick();
        // Without a business-licence photo the registration is refused.
        register.findViewById(R.id.qiyezc_queding).performClick();
        assertEquals("请选择营业执照", ShadowToast.getTextOfLatestToast());
        int uploaded = PurchaseCodes.uploads.size();
        pickPhoto(register, R.id.gongsi_image1);
        pickPhoto(register, R.id.idPhoneup_image);
        pickPhoto(register, R.id.idPhonedown_image);
        // Each of the three photos was uploaded once.
        assertEquals(uploaded + 3, PurchaseCodes.uploads.size());
        register.findViewById(R.id.qiyezc_queding).performClick();

        Activity pre = next(10000);
        assertTrue(pre instanceof EnterprisePreOrderTwoActivity);
        // The pre-order gets the registered company through getResponce, whereas a company that
        // logs in arrives through getCompanyUsersLoginResp.
        assertEquals("福卡注册公司", ((PreToOrderBean) pre.getIntent().getSerializableExtra("preToOrderBean")).getResponce().getCompanyName());
    }

    @Test
    public void aCertifiedBuyerCompletesThePersonalDetailsWithIdPhotosAndGoesOnToDelivery() throws java.io.IOException {
        WalletState.User user = signedInUser("13900000522");
        user.realName = "周八";
        user.certNo = "110101199001011237";
        // Signed in again after the real name and ID number are set on the user, as the e-card
        // test does after setting the name.
        AppHost.signIn(user);
        host.start(new Intent(RuntimeEnvironment.getApplication(), FKBindingFuka.class)).findViewById(com.android.yufuec.R.id.nofuka).performClick();
        host.waitForNextStart(1000);
        PreToOrderBean order = new PreToOrderBean();
        order.setOrderList(new ArrayList<EnterprisePreOrderBean>());
        Activity info = host.start(new Intent(RuntimeEnvironment.getApplication(),
                com.bradafen.purchase.activity.EnterpriseGeRenXinXiActivity.class).putExtra("preToOrderBean", order));
        // Choosing radioBtn2 shows the personal details. For a certified user, the name and ID
        // number are filled from the user.
        info.findViewById(R.id.radioBtn2).performClick();
        EditText name = info.findViewById(R.id.dailiren_nameET);
        host.until("the member's name", () -> "周八".equals(name.getText().toString()));
        assertEquals(user.certNo, ((EditText) info.findViewById(R.id.dailiren_idno_ET)).getText().toString());
        ((EditText) info.findViewById(R.id.gerenzc_dizhiET)).setText("北京市朝阳区建国路2号");
        info.findViewById(R.id.gerenzc_queding).performClick();
        // Without the front ID photo the details are refused. The two photos are then picked one
        // after the other.
        assertEquals("请选择身份证正面", ShadowToast.getTextOfLatestToast());
        pickPhoto(info, R.id.idPhoneup_image);
        pickPhoto(info, R.id.idPhonedown_image);
        info.findViewById(R.id.gerenzc_queding).performClick();

        Activity way = next(10000);
        assertTrue(way instanceof FKMakeWayActivity);
        com.bradafen.purchase.entity.rsp.CompanyUsersLoginResp buyer =
                ((PreToOrderBean) way.getIntent().getSerializableExtra("preToOrderBean")).getCompanyUsersLoginResp();
        // The delivery screen gets the buyer's name and the typed address in the bean.
        assertEquals("周八", buyer.getRealName());
        assertEquals("北京市朝阳区建国路2号", buyer.getAddress());
    }

    @Test
    public void aCompanyRegisteredForThePurchaseCanAuthoriseTheWallet() {
        inPurchaseModule("13900000514");
        PreToOrderBean order = new PreToOrderBean();
        // One row of 2 cards at 500, with a total of 1000, is the order the company details go
        // with.
        EnterprisePreOrderBean row = new EnterprisePreOrderBean();
        row.setOrder_amound(500);
        row.setOrder_count(2);
        ArrayList<EnterprisePreOrderBean> rows = new ArrayList<>();
        rows.add(row);
        order.setOrderList(rows);
        order.setTotal(1000);
        Activity info = host.start(new Intent(RuntimeEnvironment.getApplication(),
                com.bradafen.purchase.activity.EnterpriseGoukaXinXiActivity.class).putExtra("preToOrderBean", order));
        answered();
        info.findViewById(R.id.radioBtn1).performClick();
        answered();
        ((EditText) info.findViewById(R.id.dailiren_nameET)).setText("李四");
        info.findViewById(R.id.gerenzc_queding).performClick();
        // A company buyer without a company name is refused.
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.qiyezc_name_ET)).setText("福卡测试公司");
        info.findViewById(R.id.gerenzc_queding).performClick();

        Activity confirm = next(10000);
        assertTrue(confirm instanceof FKPaySelectActivity);
        assertTrue(texts(confirm), texts(confirm).contains("福卡测试公司"));
        PreToOrderBean company = (PreToOrderBean) confirm.getIntent().getSerializableExtra("preToOrderBean");
        // The company choice gives isPerson 1 in the bean handed to the confirm screen.
        assertEquals(1, company.getIsPerson());

        // authorising the wallet for a company the server does not know is refused; for the registered one it opens the pre-order
        com.bradafen.purchase.entity.rsp.EnterpriseRegisterBean registered = new com.bradafen.purchase.entity.rsp.EnterpriseRegisterBean();
        // The stub server only knows the company id "C" followed by the user id. "C0" is used
        // first so the authorisation is refused.
        registered.setUserId(company.getCompanyUsersLoginResp().getUserId());
        registered.setCompanyId("C0");
        order.setResponce(registered);
        Intent authorise = new Intent(RuntimeEnvironment.getApplication(), com.bradafen.purchase.activity.EnterpriseShouQuanActivity.class)
                .putExtra("preToOrderBean", order);
        Activity shouquan = host.start(authorise);
        shouquan.findViewById(R.id.qiyezc_queding).performClick();
        // Confirming before the service agreement is checked is refused with this toast.
        assertEquals("请阅读《福卡服务协议》！", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) shouquan.findViewById(R.id.enterprise_sq_xieyi_cb)).setChecked(true);
        shouquan.findViewById(R.id.qiyezc_queding).performClick();
        Activity error = next(10000);
        assertTrue(error instanceof com.bradafen.baselib.base.FCErrorDialogActivity);
        assertTrue(texts(error), texts(error).contains("企业信息不存在"));
        // After the refusal the authorisation screen stays open.
        assertFalse(shouquan.isFinishing());
        // The company id is changed on the same object the bean holds, and the bean is put on the
        // intent again, so the new start carries "C" plus the user id.
        registered.setCompanyId("C" + registered.getUserId());
        shouquan = host.start(authorise.putExtra("preToOrderBean", order));
        ((android.widget.CheckBox) shouquan.findViewById(R.id.enterprise_sq_xieyi_cb)).setChecked(true);
        shouquan.findViewById(R.id.qiyezc_queding).performClick();
        // The accepted authorisation opens the enterprise pre-order.
        assertTrue(next(10000) instanceof EnterprisePreOrderTwoActivity);
    }
}
