/*
 * Robolectric tests of the card-bag navigation and of screens that load pages from the
 * wallet.server host and expose JavaScript interfaces. script calls an interface method by
 * reflection, as a page script would. The app answers by loading a "javascript:" URL, so the
 * assertions read the WebView shadow's last loaded URL. The last test moves each ETC page to
 * another host first and checks that the member-id call then loads no reply.
 */
package com.bradafen.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.card.FCCardMannegerNewActivity;
import com.bradafen.wallet.card.FKEntityCardActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    private WalletState.User signedIn(String phone) {
        // Each test passes its own phone, so the users it adds are distinct.
        WalletState.User user = WalletServer.start().state.addUser(phone, "abc12345");
        AppHost.signIn(user);
        return user;
    }

    private Activity open(Class<? extends Activity> screen) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Calls a method of the object a page's script reaches under the name. */
    private static void script(WebView page, String name, String method) throws Exception {
        // Takes the object registered under name with addJavascriptInterface. getMethod finds only
        // public methods with no parameters, so only such bridge methods can be called here.
        // setAccessible allows the call even when the bridge class itself is not public.
        Object bridge = shadowOf(page).getJavascriptInterface(name);
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
    }

    @Test
    public void cardBagsOpenTheCardScreensOfEachKind() {
        signedIn("13900001501");
        Activity bag = open(FKFukaBagActivity.class);
        bag.findViewById(R.id.entity_card_layout).performClick();
        // The entity-card entry opens the card manager. The virtual-card entry opens
        // FKEntityCardActivity with a BuyCardParam at position 0.
        assertEquals(FCCardMannegerNewActivity.class.getName(), host.waitForNextStart(500).getComponent().getClassName());
        bag.findViewById(R.id.xunika_layout).performClick();
        Intent cards = host.waitForNextStart(500);
        assertEquals(FKEntityCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(0, ((BuyCardParam) cards.getSerializableExtra("buyCardParam")).getPosition());
        bag.findViewById(R.id.ohter_card_layout).performClick();
        Activity others = host.start(host.waitForNextStart(500));
        others.findViewById(R.id.xi_card_layout).performClick();
        cards = host.waitForNextStart(500);
        assertEquals(FKEntityCardActivity.class.getName(), cards.getComponent().getClassName());
        // The entry reached through the other-cards screen opens the same screen at position 3.
        assertEquals(3, ((BuyCardParam) cards.getSerializableExtra("buyCardParam")).getPosition());
    }

    @Test
    public void hostedPagesLoadFromTheServerAndAnswerTheirScripts() throws Exception {
        WalletState.User user = signedIn("13900001502");
        String server = System.getProperty("wallet.server");

        // business centre: the ETC purchase page asks for the member's phone and closes itself
        Activity centre = open(BusinessCenterActivity.class);
        centre.findViewById(R.id.etc_buy_card).performClick();
        Activity etc = host.start(host.waitForNextStart(500));
        WebView etcPage = etc.findViewById(R.id.common_webview);
        // The page URL carries merNo=009, with the user's mobile as both loginPhone and
        // extendPhone.
        assertEquals(server + "/wapweb/pages/extendEtc/index.html?merNo=009&loginPhone=" + user.mobile
                + "&extendPhone=" + user.mobile, shadowOf(etcPage).getLastLoadedUrl());
        script(etcPage, "etc", "getAndroidMemberId");
        // The reply is loaded after the call returns, so it is given 100 ms.
        host.settle(100);
        // The reply calls getMemberId with "009 ", which has a trailing space, and the user's
        // mobile.
        assertEquals("javascript: getMemberId('009 ','" + user.mobile + "')", shadowOf(etcPage).getLastLoadedUrl());
        script(etcPage, "etc", "exitEtcBuyCard");
        // exitEtcBuyCard finishes the screen.
        assertTrue(etc.isFinishing());

        // co-branded card: each entry opens its page with the user's phone
        Activity cobranded = open(FKLianMingkaActivity.class);
        cobranded.findViewById(R.id.jdcxrela).performClick();
        Activity progress = host.start(host.waitForNextStart(500));
        assertEquals(server + "/wapweb/pages/creditcard/selectBankNext.html?mobile=" + user.mobile,
                shadowOf((WebView) progress.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(AppHost.visibleTexts(progress).contains("申请卡进度查询"));

        // welfare: reached after the session refresh; the page gets the device fingerprint
        com.bradafen.wallet.cardmenu.FukaManager.refreshCache((com.bradafen.wallet.base.BaseActivity) cobranded);
        Activity welfare = host.start(host.waitForNextStart(10000));
        WebView welfarePage = welfare.findViewById(R.id.shop_webview);
        assertTrue(shadowOf(welfarePage).getLastLoadedUrl(), shadowOf(welfarePage).getLastLoadedUrl()
                .startsWith(server + "/wapweb/pages/yfwelfare/index.html?sessionId="));
        host.settle(300);
        script(welfarePage, "foot", "getDeviceFingerFromAndroid");
        host.settle(100);
        // The fingerprint reply is loaded as a getAtfDeviceFinger script call. Its argument is not
        // checked.
        assertTrue(shadowOf(welfarePage).getLastLoadedUrl(), shadowOf(welfarePage).getLastLoadedUrl().startsWith("javascript:getAtfDeviceFinger("));
    }

    @Test
    public void aPageOfAnotherHostGetsNoMemberPhoneFromTheEtcScreens() throws Exception {
        WalletState.User user = signedIn("13900001503");
        String server = System.getProperty("wallet.server");
        // One screen is from the wallet and one from the ETC SDK. Each gets its page on the server
        // through the url extra, and the SDK screen also gets the phone.
        Activity wallet = host.start(new Intent(RuntimeEnvironment.getApplication(), FKEtcBuyCardActivity.class)
                .putExtra("url", server + "/wapweb/pages/extendEtc/index.html"));
        Activity sdk = host.start(new Intent(RuntimeEnvironment.getApplication(), com.bradafen.etcsdk.activity.YufuetcBuyCardActivity.class)
                .putExtra("url", server + "/wapweb/pages/etc/index.html").putExtra("phone", user.mobile));
        for (WebView page : new WebView[]{wallet.findViewById(R.id.common_webview),
                sdk.findViewById(com.bradafen.etcsdk.R.id.buy_card_webview)}) {
            // Finishes the first load, then hands the page's client a URL on another host. The
            // assertion expects that URL to be the last one loaded even after getAndroidMemberId,
            // so no "javascript:" reply followed it.
            shadowOf(page).performSuccessfulPageLoadClientCallbacks();
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/page.html");
            host.settle(100);
            script(page, "etc", "getAndroidMemberId");
            host.settle(100);
            assertEquals("https://elsewhere.example/page.html", shadowOf(page).getLastLoadedUrl());
        }
    }
}
