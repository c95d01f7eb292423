/*
 * Robolectric tests of the invitation share, of the toasts the WeChat entry activity shows for
 * each errCode, and of the SDK broadcast receivers. The share test follows the chooser intent down
 * to its inner ACTION_SEND text. The receiver test sends each broadcast and idles the main looper
 * before it checks a toast or the next started activity.
 */
package com.bradafen.wallet.ui;

import android.app.Activity;
import android.content.Intent;

import com.android.yufuec.R;
import com.android.yufuec.wxapi.WXEntryActivity;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.person.FKLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareAndReceiversJobTest {

    @Rule
    public final AppHost host = new AppHost();

    private void wechatAnswers(int errCode, String toast) {
        // Starts WXEntryActivity with only an errCode extra. The toast it shows for that code must
        // equal toast.
        Intent back = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        back.putExtra("errCode", errCode);
        host.start(back);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvitationIsSharedAndWeChatsAnswerShown() {
        WalletState.User user = WalletServer.start().state.addUser("13900001701", "abc12345");
        AppHost.signIn(user);
        Activity cobranded = host.start(new Intent(RuntimeEnvironment.getApplication(), FKLianMingkaActivity.class));
        cobranded.findViewById(R.id.yqhyrela).performClick();
        Activity invite = host.start(host.waitForNextStart(500));
        assertTrue(AppHost.visibleTexts(invite).contains("邀请好友"));
        invite.findViewById(R.id.title_right_bt).performClick();
        Intent chooser = host.waitForNextStart(500);
        // The share goes through a chooser, so the ACTION_SEND intent is nested under
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link is built from the wallet.server system property, with the signed-in user's
        // mobile as salesPhone.
        assertEquals("邀请好友,奖励多多\n" + System.getProperty("wallet.server")
                + "/wapweb/pages/creditcard/co-brandedCard2.html?salesPhone=" + user.mobile, send.getStringExtra(Intent.EXTRA_TEXT));

        // Codes 0, -2 and -4 map to the success, cancel and refused toasts.
        wechatAnswers(0, "分享成功");
        wechatAnswers(-2, "分享取消");
        wechatAnswers(-4, "分享被拒绝");
    }

    @Test
    public void theSdkBroadcastsReachTheirReceivers() {
        WalletServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent etc = new Intent("com.bratenix.payplatform.etc.receiver");
        // resultCode is a String array. "2" alone gives the fixed success toast; with "3" the
        // second element is shown as the toast.
        etc.putExtra("resultCode", new String[]{"2"});
        app.sendBroadcast(etc);
        // Delivery runs on the main looper, so it is idled before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Reusing the intent replaces the earlier array under the same key.
        etc.putExtra("resultCode", new String[]{"3", "余额不足"});
        app.sendBroadcast(etc);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        Intent purchase = new Intent("com.bradafen.purchase.receiver");
        // Code 1 on the purchase receiver sends the user to the login screen.
        purchase.putExtra("code", 1);
        app.sendBroadcast(purchase);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(FKLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
