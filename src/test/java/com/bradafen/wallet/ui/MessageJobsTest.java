/*
 * Robolectric tests of the message centre and the transaction-record screen, run against a
 * WalletServer whose state each test fills with users and messages before signing one in through
 * AppHost. Each test starts screens through the host rule and waits on list rows or toasts with
 * host.until before it asserts. The first test goes from the main screen to the centre, pages
 * through twelve activity messages and comes back to see the badges change. The refund test checks
 * the server state after a refund request, and checks that a second click adds no message.
 */
package com.bradafen.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;
import com.bratenix.platform.xlistview.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Adds a user with one msgType "1" message that records a 12.50 purchase (bisType 8, isOkOfBis
     * 1) and signs that user in. The refund test takes this message as the last one in
     * server.state.messages. The orderId includes the phone, so each caller gets a different
     * order.
     */
    private static WalletState.User userWithPurchase(WalletServer server, String phone) {
        WalletState.User user = server.state.addUser(phone, "abc12345");
        WalletState.Message purchase = server.state.addMessage(user.userId, "1", "福卡消费12.50元");
        purchase.details.put("bisType", "8");
        purchase.details.put("isOkOfBis", "1");
        purchase.details.put("acount", "12.50");
        purchase.details.put("orderId", "ORD" + phone);
        purchase.details.put("fukaNo", "6058281000000001");
        AppHost.signIn(user);
        return user;
    }

    /** The rows the list shows, each row's texts joined. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // Reads only rows currently laid out as children, so rows scrolled off are missing. Each
        // visible ViewGroup row adds "type/unread text/visibility;", where the visibility is the
        // View constant: 0 for VISIBLE, 8 for GONE. A row without allmsg_type adds a bare ";".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE && row instanceof android.view.ViewGroup) {
                out.append(row.findViewById(R.id.allmsg_type) != null
                        ? ((TextView) row.findViewById(R.id.allmsg_type)).getText() + "/"
                        + ((TextView) row.findViewById(R.id.unread_adapter)).getText() + "/"
                        + row.findViewById(R.id.unread_adapter).getVisibility() : "").append(';');
            }
        }
        return out.toString();
    }

    @Test
    public void messageCentreListsTypesWithUnreadCountsAndPagesAType() {
        WalletServer server = WalletServer.start();
        WalletState.User user = userWithPurchase(server, "13900001201");
        for (int i = 1; i <= 12; i++) {
            server.state.addMessage(user.userId, "3", "活动" + i);
        }
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), FKMainActivity.class));
        host.settle(300);
        main.findViewById(R.id.home_gerenimg).performClick();
        Intent centreIntent = host.waitForNextStart(3000);
        ActivityController<FKAllMessageActivity> centre = Robolectric.buildActivity(FKAllMessageActivity.class, centreIntent).setup();
        ListView types = centre.get().findViewById(R.id.allmessage_listview);
        // Waits for all three kinds. The transaction row shows one unread with its badge visible,
        // the activity row shows twelve, and the refund row's count is not checked.
        host.until("the kinds with their unread counts", () -> rows(types).contains("交易记录/1/0;")
                && rows(types).contains("系统活动/12/0;") && rows(types).contains("退款消息/"));
        String shown = rows(types);

        // 系统活动: ten a page, newest first; the second page holds the rest, then no more
        int activities = shown.indexOf("系统活动") < shown.indexOf("交易记录") ? 0 : 1;
        types.performItemClick(types.getChildAt(activities), activities, activities);
        Activity hd = host.start(host.waitForNextStart(2000));
        XListView pages = hd.findViewById(R.id.hdmessage_listview);
        // The adapter count is two more than the number of messages, so a first page of ten gives
        // a count of 12.
        host.until("a page of ten", () -> pages.getAdapter() != null && pages.getAdapter().getCount() - 2 == 10);
        // Newest first: "活动12" was added last, so it appears on the first page.
        assertTrue(AppHost.visibleTexts(hd).contains("活动12"));
        ((XListView.IXListViewListener) hd).onLoadMore();
        // The second page adds the remaining two messages: 10 + 2 = 12.
        host.until("the second page", () -> pages.getAdapter().getCount() - 2 == 12);
        ((XListView.IXListViewListener) hd).onLoadMore();
        // A third load finds nothing further and ends in this toast instead of new rows.
        host.until("暂时无更多消息", () -> "暂时无更多消息".equals(ShadowToast.getTextOfLatestToast()));

        // back in the centre the activity messages are read
        centre.pause().stop().restart().start().resume();
        // After the centre goes through stop, restart and resume, the activity badge is GONE (8)
        // while the transaction badge is still VISIBLE (0). The count text still reads 12.
        host.until("the activity messages read", () -> rows(types).contains("交易记录/1/0;") && rows(types).contains("系统活动/12/8;"));
    }

    @Test
    public void theDemoUsersTransactionRecordsOpenWithTheirTitles() {
        // The demo user already exists in the server state under DEMO_PHONE. Only its first record
        // title is checked.
        AppHost.signIn(WalletServer.start().state.usersByMobile.get(WalletServer.DEMO_PHONE));
        host.awaitTexts(host.transactionRecords(), "开户成功");
    }

    @Test
    public void refundIsRequestedFromATransactionMessage() {
        WalletServer server = WalletServer.start();
        WalletState.User user = userWithPurchase(server, "13900001202");
        // This is the purchase message userWithPurchase added last.
        WalletState.Message purchase = server.state.messages.get(server.state.messages.size() - 1);
        Activity list = host.awaitTexts(host.transactionRecords(), "交易记录", "商户购买  成功", "12.50 元");

        list.findViewById(R.id.message_tuihuotv).performClick();
        host.until("退款申请已提交", () -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The refund request changes the purchase's isOkOfBis from "1" to "4". It also appends a
        // msgType "2" message for the same user.
        assertEquals("4", purchase.details.get("isOkOfBis"));
        WalletState.Message refund = server.state.messages.get(server.state.messages.size() - 1);
        assertEquals(user.userId, refund.userId);
        assertEquals("2", refund.msgType);

        // once applied for, the order is no longer refundable
        list.findViewById(R.id.message_tuihuotv).performClick();
        // Waits out any request from the second click. The user still has exactly two messages,
        // the purchase and one refund, so the second click added none.
        host.settle(1000);
        assertEquals(2, server.state.messages.stream().filter(m -> m.userId.equals(user.userId)).count());
    }
}
