/*
 * Drives the wallet's card-order and code-scanning screens under Robolectric against an in-process
 * WalletServer, through the AppHost rule. Tests seed orders and cards with PurchaseCodes and
 * CardCodes, tap through activities, then assert visible texts, toasts, started intents and
 * balances in fen. Issuer-side changes are made by editing the returned server records directly,
 * such as deliverStatus or paid. The affected screen is then started again so it reloads that
 * state. Each test makes its own paying user, and the tests share only the static serial counter
 * that keeps generated numbers apart.
 */
package com.bradafen.wallet.card;

import static com.bradafen.wallet.AppHost.tap;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.CardCodes;
import stubserver.PurchaseCodes;
import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Card orders and scanning a code, through their screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardOrderJobsTest {

    /**
     * Added to the time-derived numbers in user() and cardNo() and bumped on each use, so two
     * calls in the same microsecond still differ; it is never reset.
     */
    private static int serial;
    /**
     * Evaluated once per test, because JUnit builds a new instance of the class for every test
     * method.
     */
    private final WalletServer server = WalletServer.start();
    @Rule
    public final AppHost host = new AppHost();

    /** A new signed-in, certified user with a pay password and 1000 yuan of balance. */
    private static WalletState.User user() {
        // An 11-digit mobile number made of "1360" and seven zero-padded digits. For example,
        // microseconds plus serial giving 12345678 becomes 2345678 after mod 10000000, so the
        // number is "13602345678".
        return AppHost.payingUser("1360" + String.format("%07d", (System.nanoTime() / 1000 + serial++) % 10000000));
    }

    /** The device plays the scanner's beep (the host knows the sound's length). */
    @org.junit.Before
    public void beepPlays() {
        // Gives every data source a default MediaInfo, so the shadow media player can prepare the
        // beep for any source the scanner loads.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
    }

    /** An unpaid online-pay order of two 100-yuan cards: e-cards, or physical cards sent by express for 12 yuan. */
    private static PurchaseCodes.Order order(WalletState.User user, boolean ecard) {
        PurchaseCodes.Order order = new PurchaseCodes.Order();
        order.userId = user.userId;
        order.mobile = user.mobile;
        order.ecard = ecard;
        // Key is the card face value in fen (10000 = 100 yuan), value the count, so this order
        // holds 20000 fen of cards.
        order.cards.put(10000L, 2);
        order.payMode = 2;
        order.deliverMode = ecard ? 0 : 3;
        order.deliverFeeFen = ecard ? 0 : 1200;
        order.linkMan = "李四";
        order.address = "北京市朝阳区建国路1号";
        // For physical cards 20000 + 1200 = 21200 fen, which the list shows as 支付金额:212.00元;
        // e-card orders total 20000.
        order.totalFen = order.cardFen() + order.deliverFeeFen;
        return PurchaseCodes.add(order);
    }

    /** From the main screen: the card hub (福卡 or 电子卡), then its order item, once the list shows the text. */
    private Activity openOrders(String hub, String text) {
        Activity main = host.awaitTexts(host.mainScreen(), hub);
        tap(main, hub);
        tap(host.next(FKFukaMainActivity.class), "订单管理");
        // Any hub other than 福卡 opens the e-card order list. The wait on the text is needed
        // because the list fills only after the server replies.
        return host.awaitTexts(host.next(hub.equals("福卡") ? FKOrderManagerActivity.class : FKDianzikaOrderManagerActivity.class), text);
    }

    /** The cashier of an order screen (FKEtcOrderActivity): pay it from the account balance; paid, the app opens the card hub. */
    private void payFromBalance(Activity orderScreen, WalletState.User user) {
        // The cashier's pay button leads to the pay-type screen, where AppHost pays from the
        // balance with the user's pay password.
        orderScreen.findViewById(R.id.fk_etc_paybtn).performClick();
        host.payFromBalance(host.next(com.bradafen.wallet.pay.FKChoosePayTypeActivity.class), user.payPassword);
        // Asserts the app lands back on the card hub after paying; a different next screen fails
        // the test here.
        host.next(FKFukaMainActivity.class);
    }

    @Test
    public void aPhysicalCardOrderIsPaidThenItsReceiptConfirmedFromTheOrderList() {
        WalletState.User user = user();
        PurchaseCodes.Order order = order(user, false);
        Activity list = openOrders("福卡", order.orderNo);
        List<String> texts = AppHost.visibleTexts(list);
        // The list shows the amount with two decimals; the detail screen in the next test shows
        // one decimal (212.0元).
        assertTrue(texts.toString(), texts.contains(order.orderNo) && texts.contains("支付金额:212.00元") && texts.contains("未支付"));

        tap(list, "待付款");
        Activity cashierOrder = host.next(com.bradafen.wallet.etc.FKEtcOrderActivity.class);
        assertTrue(AppHost.visibleTexts(cashierOrder).toString(), AppHost.visibleTexts(cashierOrder).contains("212.00元"));
        payFromBalance(cashierOrder, user);
        // 100000 fen starting balance less 21200 leaves 78800.
        assertEquals(100000 - 21200, user.balanceFen);

        // The issuer sends the cards: the list offers the logistics page and the receipt.
        order.deliverStatus = 2;
        // Without a delivery number the logistics link has nothing to point to; the URL check
        // below expects it as the suffix.
        order.deliverNo = "SF1001";
        // Started afresh so the list reloads the now-shipped status; the earlier list would still
        // show the unpaid row.
        list = host.awaitTexts(host.start(new Intent(RuntimeEnvironment.getApplication(), FKOrderManagerActivity.class)), "支付成功");
        assertFalse(AppHost.visibleTexts(list).toString(), AppHost.visibleTexts(list).contains("待付款"));
        list.findViewById(R.id.ordermanager_dingdanfindtv).performClick();
        // The logistics page is FKProtocolActivity, given the tracking URL in its "url" extra.
        Intent logistics = host.waitForNextStart(3000);
        assertEquals(com.bradafen.wallet.ui.FKProtocolActivity.class.getName(), logistics.getComponent().getClassName());
        assertTrue(logistics.getStringExtra("url").endsWith("SF1001"));

        tap(list, "确认收货");
        host.awaitTexts(list, "已签收");
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming receipt moves the server record from 2 (shipped) to 3, and the row turns to
        // 已签收 with a 收货成功 toast.
        assertEquals(3, order.deliverStatus);
    }

    @Test
    public void anOrdersDetailFollowsItsPayAndDeliveryStatus() {
        WalletState.User user = user();
        PurchaseCodes.Order order = order(user, false);
        Activity list = openOrders("福卡", order.orderNo);
        tap(list, order.orderNo);
        // Opened by tapping the order number in the list; waits for the one-decimal amount, which
        // appears only once the detail has loaded.
        Activity detail = host.awaitTexts(host.next(FKOrderDetialActivity.class), "212.0元");
        List<String> texts = AppHost.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("订单号:" + order.orderNo) && texts.contains("未支付")
                && texts.contains("去支付") && texts.contains("212.0元") && texts.contains("邮寄地址:\t" + order.address));
        // The logistics link stays hidden while the order is unpaid and unshipped.
        assertFalse(texts.toString(), detail.findViewById(R.id.ems_tv).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.order_btn).performClick();
        // For an unpaid order the bottom button opens the cashier tagged "buycard" in its qufens
        // extra.
        assertEquals("buycard", host.next(com.bradafen.wallet.etc.FKEtcOrderActivity.class).getIntent().getStringExtra("qufens"));

        // Paid and received: the detail shows so and buys again (the user passed the real-name check).
        order.paid = true;
        order.deliverStatus = 3;
        order.deliverNo = "SF1002";
        // The detail is keyed by the orderCode extra, so it can be reopened directly with the
        // updated paid and received state.
        detail = host.awaitTexts(host.start(new Intent(RuntimeEnvironment.getApplication(), FKOrderDetialActivity.class).putExtra("orderCode", order.orderNo)), "已收货");
        texts = AppHost.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("已收货") && texts.contains("再次购买"));
        detail.findViewById(R.id.ems_tv).performClick();
        assertTrue(host.waitForNextStart(3000).getStringExtra("url").endsWith("SF1002"));
        // Granted before the buy-again click; the test then expects a screen from the purchase
        // package to start within 10 seconds.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.bradafen.baselib.util.PermissionUtils.PERMISSIONS);
        detail.findViewById(R.id.order_btn).performClick();
        Intent purchase = host.waitForNextStart(10000);
        assertNotNull(purchase);
        assertTrue(purchase.getComponent().getClassName(), purchase.getComponent().getClassName().startsWith("com.bradafen.purchase."));
    }

    @Test
    public void anUnpaidECardOrderOffersPayAndAPaidOneShowsPaid() {
        WalletState.User user = user();
        // The older order is marked paid right after creation, so only the newer one offers
        // payment.
        order(user, true).paid = true;
        PurchaseCodes.Order unpaid = order(user, true);// the newest, the first row
        // The e-card list writes 订单号 with a full-width colon, unlike the physical-card list.
        Activity list = openOrders("电子卡", "订单号：" + unpaid.orderNo);
        List<String> texts = AppHost.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("订单号：" + unpaid.orderNo) && texts.contains("支付成功"));
        // findViewById returns the first pay button it meets, the newest unpaid row's.
        list.findViewById(R.id.pay_BT).performClick();
        Activity cashierOrder = host.next(com.bradafen.wallet.etc.FKEtcOrderActivity.class);
        assertTrue(AppHost.visibleTexts(cashierOrder).toString(), AppHost.visibleTexts(cashierOrder).contains(unpaid.orderNo));
        payFromBalance(cashierOrder, user);
        // E-card orders have no delivery fee, so only 20000 fen leaves the balance.
        assertEquals(100000 - 20000, user.balanceFen);
        Activity paid = host.start(new Intent(RuntimeEnvironment.getApplication(), FKDianzikaOrderManagerActivity.class));
        // Once both orders are paid, the reopened list shows 支付成功 exactly twice.
        host.until("two paid orders", () -> java.util.Collections.frequency(AppHost.visibleTexts(paid), "支付成功") == 2);
    }

    private static String cardNo() {
        // "8888" plus 12 zero-padded digits makes a 16-digit card number; payWithCard relies on
        // substring(12) being its last four digits.
        return String.format("8888%012d", (System.nanoTime() / 1000 + serial++) % 1000000000000L);
    }

    @Test
    public void aCounterQrScannedFromHomeBuysCardsPaidFromTheBalance() {
        WalletState.User user = user();
        // Two fresh cards start with 0 balance, so after the purchase each should hold exactly one
        // 100-yuan load.
        CardCodes.Card first = CardCodes.issue(cardNo(), "12345678", "123", 0, false);
        CardCodes.Card second = CardCodes.issue(cardNo(), "12345678", "123", 0, false);
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), com.bradafen.wallet.ui.FKMainActivity.class));
        // Lets the home screen finish loading before its scan icon is clicked.
        host.settle(1500);
        main.findViewById(R.id.home_saoimg).performClick();
        Activity capture = host.next(CaptureActivity.class);
        assertEquals("二维码扫描", ((TextView) capture.findViewById(com.bradafen.etcsdk.R.id.tv_title)).getText().toString());
        ((CaptureActivity) capture).handleDecode(new Result("https://scan.brand-site-cn.example/fuka-recharge/1?p=m%3D10000", null, null, BarcodeFormat.QR_CODE), null);
        // The code's query p=m%3D10000 decodes to m=10000, which reaches the count screen as the
        // buyBlance extra "10000".
        Activity count = host.next(LinePurchaseCardActivity.class);
        assertEquals("10000", count.getIntent().getStringExtra("buyBlance"));
        ((EditText) count.findViewById(R.id.cardNum_ET)).setText("2");
        // The count of 2 decides how many card numbers the select screen expects next.
        count.findViewById(R.id.line_purchase_card_BT).performClick();
        Activity select = host.next(LinePurchaseSelectCardActivity.class);
        for (CardCodes.Card card : new CardCodes.Card[] {first, second}) {
            ((EditText) select.findViewById(R.id.line_select_cardno_ET)).setText(card.cardNo);
            select.findViewById(R.id.line_select_add_BT).performClick();
        }
        select.findViewById(R.id.line_select_pay_BT).performClick();
        host.payFromBalance(host.next(com.bradafen.wallet.pay.FKChoosePayTypeActivity.class), user.payPassword);
        Activity result = host.next(LineBuyCardResultActivity.class);
        // 2 × 10000 fen = 20000 fen, shown as 200.00元, taken from the balance and split 10000 to
        // each card.
        assertTrue(AppHost.visibleTexts(result).toString(), AppHost.visibleTexts(result).contains("购买福卡成功支付200.00元"));
        assertEquals(100000 - 20000, user.balanceFen);
        assertEquals(10000, first.balanceFen);
        assertEquals(10000, second.balanceFen);
    }

    /**
     * Cached so repeated scan() calls in one test reuse a single home screen instead of starting a
     * new one each time.
     */
    private Activity main;

    /** Taps 扫一扫 on the home screen and hands the scanner the text as its camera decoder does (handleDecode). */
    private CaptureActivity scan(String text) {
        if (main == null) {
            main = host.mainScreen();
        }
        // Tapped by its label 扫一扫 here, whereas the counter test clicks the home_saoimg view by
        // id.
        tap(main, "扫一扫");
        CaptureActivity capture = host.next(CaptureActivity.class);
        capture.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        return capture;
    }

    /** The gallery's photo decoded as the device does; Robolectric's own MediaStore hands a blank bitmap. */
    @org.robolectric.annotation.Implements(android.provider.MediaStore.Images.Media.class)
    public static class ShadowGalleryPhoto {
        @org.robolectric.annotation.Implementation
        protected static android.graphics.Bitmap getBitmap(android.content.ContentResolver resolver, android.net.Uri uri) throws java.io.IOException {
            // Reads the PNG straight from the file the uri points at, so it works only for file
            // uris such as the one the album test builds.
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.File(uri.getPath()));
            // Row-major ints in the default ARGB model, with a scan width of the image width. A
            // TYPE_INT_RGB source reads back with alpha 0xFF, so every pixel is opaque.
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return android.graphics.Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }
    }

    /** A code from the album goes the way of a scanned one: here a merchant code printed black on yellow paper. */
    @Test
    @org.robolectric.annotation.Config(shadows = ShadowGalleryPhoto.class)
    public void aCodePhotoFromTheAlbumIsRoutedLikeAScan() throws Exception {
        user();
        tap(host.mainScreen(), "扫一扫");
        CaptureActivity capture = host.next(CaptureActivity.class);
        tap(capture, "相册");
        Intent gallery = host.waitForNextStart(3000);
        // A 500 × 500 matrix in which true marks a dark module.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode("SHOP-0001", BarcodeFormat.QR_CODE, 500, 500);
        java.awt.image.BufferedImage photo = new java.awt.image.BufferedImage(500, 500, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 500; y++) {
            for (int x = 0; x < 500; x++) {
                // Dark modules become black and light ones yellow, so decoding must work on a
                // coloured background, not only on white.
                photo.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFF00);
            }
        }
        java.io.File file = java.io.File.createTempFile("code", ".png");
        javax.imageio.ImageIO.write(photo, "png", file);
        // Hands the picked file back as the result of the scanner's album request, as the system
        // picker would.
        org.robolectric.Shadows.shadowOf(capture).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // SHOP-0001 routes to the cashier with 880 fen (8.80 yuan), the same as when it is scanned
        // with the camera.
        assertEquals("880", host.next(com.bradafen.wallet.pay.FKChoosePayTypeActivity.class).getIntent().getStringExtra("money"));
    }

    /** A POS code: 80 fixed-width characters (flag name, merchant, terminal, trace, batch, amount, time, original reference, flag, reference, type), then the merchant name. */
    private static String posCode(String merchantId, String referNo, String orgReferNo, char type, String name) {
        // Field widths: 3 + 15 + 8 + 6 + 6 + 12 + 4 + 12 + 1 + 12 + 1 = 80, provided merchantId is
        // 15 characters and both references 12. The amount field 000000001250 is 1250 fen (12.50
        // yuan).
        return "POS" + merchantId + "T0000001" + "000001" + "000001" + "000000001250" + "0101" + orgReferNo + "0" + referNo + type + name;
    }

    @Test
    public void scannedCodesAreRoutedByTheirKind() {
        user();
        // The code carries no trailing name here, yet the screen shows 福卡便利店.
        scan(posCode("M00000000000001", "R00000000001", "000000000000", '0', ""));
        Activity pos = host.next(FKPosScanDetialActivity.class);
        List<String> texts = AppHost.visibleTexts(pos);
        assertTrue(texts.toString(), texts.contains("POS付款") && texts.contains("福卡便利店") && texts.contains("R00000000001"));
        // Type '1' with an original reference makes a refund, labelled POS退款 and POS退货; the
        // space-padded name is shown trimmed.
        scan(posCode("M00000000000009", "R00000000002", "R00000000001", '1', " 老款POS商户 "));
        pos = host.next(FKPosScanDetialActivity.class);
        texts = AppHost.visibleTexts(pos);
        assertTrue(texts.toString(), texts.contains("POS退款") && texts.contains("老款POS商户") && texts.contains("POS退货"));
        // At 22 characters it is far short of the 80 fixed ones, so the raw text is shown in a
        // dialog instead of the POS screen.
        scan("POS0000000000000012345");// a POS code too short to decode
        assertTrue(AppHost.dialogTexts().toString(), AppHost.dialogTexts().contains("POS0000000000000012345"));

        // A pay link closes the scanner and hands the full URL to FcQrcodePayActivity.
        assertTrue(scan("https://pay.brand-site.example/scan?o=1").isFinishing());
        assertEquals("https://pay.brand-site.example/scan?o=1", host.next(FcQrcodePayActivity.class).getIntent().getStringExtra("url"));
        // A recharge link whose query has n instead of m carries no amount, so the scanner closes
        // with the 购卡金额不能为空 toast.
        assertTrue(scan("https://scan.brand-site-cn.example/fuka-recharge/1?p=n%3D1").isFinishing());
        assertEquals("购卡金额不能为空", ShadowToast.getTextOfLatestToast());
        // Any other web link is handed to the system with ACTION_VIEW.
        scan("https://www.example.com/page");
        assertEquals(Intent.ACTION_VIEW, host.waitForNextStart(3000).getAction());

        scan("SHOP-0001");
        assertEquals("880", host.next(com.bradafen.wallet.pay.FKChoosePayTypeActivity.class).getIntent().getStringExtra("money"));
        // Registers SHOP-0002 with the server as a merchant recharge code before it is scanned.
        CardCodes.merchantQr("SHOP-0002", "1", "");// a merchant recharge code, then its amount
        scan("SHOP-0002");
        Activity recharge = host.next(com.bradafen.wallet.buy.FKRechargeActivity.class);
        AppHost.type(recharge, R.id.topup_pwd_one_et1, "10");
        recharge.findViewById(R.id.f_topup_one_sure_btn1).performClick();
        // 10 yuan typed becomes 1000 fen in the cashier's money extra.
        assertEquals("1000", host.next(com.bradafen.wallet.pay.FKChoosePayTypeActivity.class).getIntent().getStringExtra("money"));
        // Kept so the wait below can tell the dialog for SHOP-9999 apart from any earlier one.
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        scan("SHOP-9999");
        host.await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
        // The message sits in the dialog's custom view as its first child, not in a standard
        // message field.
        TextView shown = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("无效的二维码", shown.getText().toString());
    }

    /** In the cashier that opens next: 福卡支付 with the card and its password; the result screen. */
    private Activity payWithCard(CardCodes.Card card) {
        host.next(com.bradafen.wallet.pay.FKChoosePayTypeActivity.class).findViewById(R.id.shitika_im).performClick();
        // The card list masks all but the last four digits, padded with three spaces after the
        // stars.
        Activity cards = host.awaitTexts(host.next(com.bradafen.wallet.pay.FKChooseFukaListActivity.class), "****   " + card.cardNo.substring(12));
        tap(cards, "****   " + card.cardNo.substring(12));
        Activity pay = host.next(com.bradafen.wallet.pay.FKFukaPayActivity.class);
        ((EditText) pay.findViewById(R.id.fukapay_pwd_ET)).setText(card.pin);
        pay.findViewById(R.id.fukapay_pay_BT).performClick();
        return host.next(com.bradafen.wallet.life.FKPaySuccessActivity.class);
    }

    @Test
    public void aScannedPosSaleIsPaidWithAPhysicalCard() {
        WalletState.User user = user();
        CardCodes.Card card = CardCodes.issue(cardNo(), "12345678", "123", 5000, false);
        card.ownerId = user.userId;
        scan(posCode("M00000000000002", "R00000000003", "000000000000", '0', "便利店"));
        host.next(FKPosScanDetialActivity.class).findViewById(R.id.fk_saoma_fukuan).performClick();
        payWithCard(card);
        // 5000 fen less the 1250 in the POS code leaves 3750.
        assertEquals(5000 - 1250, card.balanceFen);
    }

    @Test
    public void aScannedMerchantCodeIsPaidWithACardAndListedInTheTransactionRecords() {
        WalletState.User user = user();
        CardCodes.Card card = CardCodes.issue(cardNo(), "12345678", "123", 5000, false);
        card.ownerId = user.userId;
        scan("SHOP-0001");
        List<String> result = AppHost.visibleTexts(payWithCard(card));
        assertTrue(result.toString(), result.containsAll(List.of("支付卡号", card.cardNo)));
        // 5000 − 880 leaves 4120, and the record lists the 880 fen as 8.80 元.
        assertEquals(5000 - 880, card.balanceFen);
        host.awaitTexts(host.transactionRecords(), "商户购买  成功", "8.80 元");
    }

    @Test
    public void aRecycledRowOfAnUnpaidOnlineOrderOffersPaymentWhateverTheOrderStatus() {
        // Built directly, with no screen, to test how rows are bound.
        com.bradafen.wallet.adapter.OrderManagerAdapter adapter = new com.bradafen.wallet.adapter.OrderManagerAdapter(RuntimeEnvironment.getApplication(), null);
        com.bradafen.wallet.response.entity.PageData shipped = new com.bradafen.wallet.response.entity.PageData();
        shipped.setDeliverMode(1);
        shipped.setPayMode(2);
        shipped.setPayStatus(1);
        com.bradafen.wallet.response.entity.PageData unpaid = new com.bradafen.wallet.response.entity.PageData();
        unpaid.setDeliverMode(1);
        unpaid.setPayMode(2);
        unpaid.setOrderStatus(1);
        adapter.setArrayList(new java.util.ArrayList<>(java.util.Arrays.asList(shipped, unpaid)));
        // Row 0 is built fresh. Its action label reads 待发货 because payStatus is 1.
        View row = adapter.getView(0, null, null);
        TextView action = row.findViewById(R.id.ordermanager_tuihuotv);
        assertEquals("待发货", action.getText().toString());
        // Binding row 1 into the same view must overwrite the label. The unpaid order has
        // payStatus unset, so it must show 待付款 rather than keep 待发货 from the recycled row.
        adapter.getView(1, row, null);
        assertEquals("待付款", action.getText().toString());
    }
}
