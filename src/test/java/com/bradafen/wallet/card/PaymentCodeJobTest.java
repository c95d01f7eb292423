/*
 * Drives the payment-code screen from the home screen against the stub wallet server and push
 * gateway, and checks that a payment pushed for the decoded QR text opens the result screen and
 * moves the card balance. Each test gets a fresh user and a card it owns from cardOfANewUser.
 * paymentCode() must run before scan() or PushGateway.pay(), because it waits for the QR image and
 * for a heartbeat that lists the user as listening. The last test instead points SocketClient's
 * static port at a just-closed loopback port and counts the error callbacks, restoring the port in
 * a finally block.
 */
package com.bradafen.wallet.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.life.FKPaySuccessActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.CardCodes;
import stubserver.PushGateway;
import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment code and its payment-result push channel. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCodeJobTest {

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own
     * WalletServer.start() call.
     */
    private final WalletServer server = WalletServer.start();
    @Rule
    public final AppHost host = new AppHost();
    private WalletState.User user;
    private CardCodes.Card card;

    @Before
    public void cardOfANewUser() {
        // Derives a 7-digit serial so the phone and card number differ between runs: nanoTime
        // 123456789012345 gives 123456789012 after dividing by 1000, then 6789012 after %
        // 10000000, so the phone is 13716789012.
        long serial = System.nanoTime() / 1000 % 10000000;
        user = server.state.addUser("1371" + String.format("%07d", serial), "abc12345");
        user.payPassword = "123456";
        AppHost.signIn(user);
        // The card number is "6228" plus the serial padded to 12 digits, 16 digits in all, e.g.
        // 6228000006789012. The balance of 12345 fen is the "123.45" the screen is expected to
        // show.
        card = CardCodes.issue(String.format("6228%012d", serial), "12345678", "123", 12345, false);
        // Owning the card is what lets the signed-in user's payment-code screen show it.
        card.ownerId = user.userId;
    }

    /** The home screen's 付款 opens the payment code of the user's card, listening on the push channel. */
    private Activity paymentCode() {
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), FKMainActivity.class));
        host.settle(300);
        main.findViewById(R.id.home_fukuanimg).performClick();
        // The click is expected to start FCQrCodePaymentActivity, which is started by hand on the
        // next line.
        Intent next = host.waitForNextStart(10000);
        assertEquals(FCQrCodePaymentActivity.class.getName(), next.getComponent().getClassName());
        Activity code = host.start(next);
        // Waits for the QR bitmap to be set, since scan() reads the ImageView's drawable and would
        // fail on an empty view.
        assertTrue(host.await(() -> ((ImageView) code.findViewById(R.id.qr_code_IV)).getDrawable() != null, 10000));
        host.awaitTexts(code, "123.45");
        List<String> texts = AppHost.visibleTexts(code);
        // substring(12) keeps the last four of the 16 digits, e.g. "9012", the form the card label
        // uses.
        assertTrue(texts.toString(), texts.contains("福卡(" + card.cardNo.substring(12) + ")"));
        // Without a heartbeat the gateway has no listener for this user, and a pushed payment
        // result would reach nobody.
        heartbeat();
        return code;
    }

    /** 30 s pass: the screen's heartbeat tells the gateway whom its connection listens for. */
    private void heartbeat() {
        // Advances the main looper's clock by 30 s, running every task posted to run within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(host.await(() -> PushGateway.listening().contains(user.userId), 10000));
    }

    /** The merchant's POS reads the QR code the screen shows. */
    private static String scan(Activity code) throws Exception {
        // Reads the ARGB pixels row by row, with the stride equal to the width, then binarizes
        // them for ZXing's QR reader. decode throws if no QR code is found, which fails the test.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.qr_code_IV)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The pushed result opens the result screen: amount and card of the payment. */
    private void assertPaid(String amount) {
        Activity result = host.next(FKPaySuccessActivity.class);
        List<String> texts = AppHost.visibleTexts(result);
        assertTrue(texts.toString(), texts.contains("消费金额") && texts.contains(amount + "元") && texts.contains(card.cardNo));
    }

    @Test
    public void showThePaymentCodeAndGetThePaymentResult() throws Exception {
        Activity code = paymentCode();
        // Pays 2345 fen, shown as "23.45", for the text the screen encoded; seq identifies the
        // pushed message.
        String seq = PushGateway.pay(scan(code), 2345, "便利店");
        assertPaid("23.45");
        // 12345 - 2345 = 10000 fen left on the card.
        assertEquals(10000, card.balanceFen);
        // The receipt with this seq shows the app acknowledged the push, not just displayed it.
        assertTrue(PushGateway.receipts.contains(seq));
    }

    @Test
    public void thePushChannelOutlivesAScreenLock() throws Exception {
        Activity code = paymentCode();
        // After the screen-off broadcast the gateway must stop listing the user within 10 s, i.e.
        // the connection is dropped.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.settle(300);
        assertTrue(host.await(() -> !PushGateway.listening().contains(user.userId), 10000));
        // USER_PRESENT (unlock) alone does not satisfy the test; the next heartbeat must list the
        // user again before paying.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        host.settle(100);
        heartbeat();
        PushGateway.pay(scan(code), 1000, "便利店");
        assertPaid("10.00");
        // 12345 - 1000 = 11345 fen.
        assertEquals(11345, card.balanceFen);
    }

    @Test
    public void anUnreachablePushGatewayIsReportedAfterAFewAttempts() throws Exception {
        // SocketClient.port is static and shared by every test, so it is saved and put back below.
        int savedPort = com.bratenix.platform.session.SocketClient.port;
        // Binding port 0 on loopback gets a free port; try-with-resources closes it again, so the
        // client is expected to find nothing listening there.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            com.bratenix.platform.session.SocketClient.port = closed.getLocalPort();
        }
        java.util.List<String> errors = new java.util.ArrayList<>();
        try {
            // Only onError is recorded; initialize() runs its connection attempts before
            // returning, as the count is checked right after.
            new com.bratenix.platform.session.SocketClient("u1", new com.bratenix.platform.session.SocketCallback() {
                public void onData(String msg) {
                }

                public void onError(String msg) {
                    errors.add(msg);
                }

                public void close(String msg) {
                }
            }).initialize();
        } finally {
            // Restored in finally so a throwing initialize() cannot leave later tests on the
            // closed port.
            com.bratenix.platform.session.SocketClient.port = savedPort;
        }
        // Exactly three errors: one report per failed attempt is expected, not one overall.
        assertEquals(3, errors.size());
    }
}
