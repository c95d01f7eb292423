/*
 * Exercises the prepaid-card screens, one job per test: physical cards listed and unbound, balance
 * and statement lookups, binding, a card password change, real-name registration, e-code
 * redemption, e-card gifts by SMS and their acceptance, coupons, feedback and sales points. Each
 * test instance starts WalletServer and signs a user in through AppHost, and most tests also seed
 * cards through CardCodes. A tap that opens a screen is caught with waitForNextStart and started
 * by hand with host.start. Results are read on both sides: visible texts and toasts on the device,
 * and fields such as ownerId, pin or gift on the CardCodes objects.
 */
package com.bradafen.wallet.card;

import static com.bradafen.wallet.AppHost.find;
import static com.bradafen.wallet.AppHost.tap;
import static com.bradafen.wallet.AppHost.type;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.request.entity.BuyCardParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.CardCodes;
import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The prepaid-card jobs, each through its own screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    /**
     * Static, so it keeps counting across test instances. It is added to the clock so that two
     * numbers made within the same microsecond still differ; both user() and cardNo() draw on it.
     */
    private static int serial;
    /**
     * A field initializer, so WalletServer.start runs once for each test instance and every test
     * can reach the state it holds through server.state.
     */
    private final WalletServer server = WalletServer.start();
    @Rule
    public final AppHost host = new AppHost();

    /** A new signed-in user with its own phone number. */
    private WalletState.User user() {
        // The mobile number is 1370 plus seven digits: microseconds plus serial, taken modulo
        // 10,000,000 and zero-padded. A remainder of 42 gives 13700000042. A fresh number on each
        // call keeps users from colliding in server.state.
        WalletState.User user = server.state.addUser("1370" + String.format("%07d", (System.nanoTime() / 1000 + serial++) % 10000000), "abc12345");
        // Set because giveBySms types 123456 into the pay dialog on this user's behalf.
        user.payPassword = "123456";
        AppHost.signIn(user);
        return user;
    }

    /** The server stand-in's demo user, signed in, with what its start state holds (README). */
    private WalletState.User demo() {
        // Takes the user the server created at start under DEMO_PHONE instead of adding one, so a
        // test can use the cards, e-code and coupon that this user starts with.
        WalletState.User user = server.state.usersByMobile.get(WalletServer.DEMO_PHONE);
        AppHost.signIn(user);
        return user;
    }

    /** A card number the issuer sells: 16 digits. */
    private static String cardNo(String prefix) {
        // Appends 12 zero-padded digits to the prefix: microseconds plus serial, modulo 10^12. The
        // result is then cut to 16 characters. With a four-digit prefix nothing is lost, so prefix
        // 6222 and remainder 5 give 6222000000000005. A longer prefix would drop trailing digits.
        String digits = prefix + String.format("%012d", (System.nanoTime() / 1000 + serial++) % 1000000000000L);
        return digits.substring(0, 16);
    }

    private static String spaced(String cardNo) {
        // Puts a space after each group of four digits that has another digit after it, the form
        // the screens display. 6222000000000005 becomes 6222 0000 0000 0005, and the lookahead
        // leaves no trailing space.
        return cardNo.replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }

    private Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The screens read flags and position from this object to choose their mode. The tests use 5
     * and 0 for the card list, 2 and 0 for a plain bind, and 5 and 5 for the owner-card bind.
     */
    private static BuyCardParam param(int flags, int position) {
        BuyCardParam param = new BuyCardParam();
        param.setFlags(flags);
        param.setPosition(position);
        return param;
    }

    private static String toast() {
        // Returns null instead of throwing when no toast has been shown, so a poll such as toast()
        // != null can wait for the first toast.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void myPhysicalCardsListWithBalanceAndUnbind() {
        WalletState.User user = user();
        // The balance is in fen: 12345 is shown as 123.45. Setting ownerId directly binds the card
        // to the user without the bind screen.
        CardCodes.Card card = CardCodes.issue(cardNo("6222"), "12345678", "123", 12345, false);
        card.ownerId = user.userId;
        Intent intent = intent(FKEntityCardActivity.class);
        intent.putExtra("buyCardParam", param(5, 0));
        Activity screen = host.start(intent);
        host.awaitTexts(screen, "123.45", spaced(card.cardNo));

        // The confirm message names the card's last four digits, which is substring(12) of the
        // 16-digit number.
        screen.findViewById(R.id.isbind_IV).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要解绑尾号为" + card.cardNo.substring(12) + "的福卡么", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Unbinding goes through a request, so this polls until the card has no owner and the
        // empty-list text shows, both at once.
        host.until("the card unbound and 你当前还没有福卡", () -> card.ownerId == null && AppHost.visibleTexts(screen).contains("你当前还没有福卡"));
        assertFalse(AppHost.visibleTexts(screen).contains(spaced(card.cardNo)));
    }
    @Test
    public void hubOpensFromHomeGridAndItsItemsOpenTheirScreens() {
        user();
        Activity main = host.start(intent(com.bradafen.wallet.ui.FKMainActivity.class));
        // The home grid fills in after loading, so this waits for the 福卡 label before tapping it.
        host.await(() -> find(main.getWindow().getDecorView(), "福卡") != null, 10000);
        tap(main, "福卡");
        // waitForNextStart returns the intent a tap asked for without starting it, so the test can
        // check the target class and then start the screen itself.
        Intent next = host.waitForNextStart(3000);
        assertEquals(FKFukaMainActivity.class.getName(), next.getComponent().getClassName());
        Activity hub = host.start(next);
        assertTrue(AppHost.visibleTexts(hub).toString(), AppHost.visibleTexts(hub).contains("福卡主页"));
        tap(hub, "余额查询");
        next = host.waitForNextStart(3000);
        assertEquals(FuKaBalanceQuery.class.getName(), next.getComponent().getClassName());
        // Opened from the hub, the balance query carries flag 3, the same extra the balance test
        // sets by hand.
        assertEquals(3, next.getIntExtra("flag", 0));

        // The main screen is still live behind the hub, so its e-card item can be tapped next.
        tap(main, "电子卡");
        Activity eHub = host.start(host.waitForNextStart(3000));
        assertTrue(AppHost.visibleTexts(eHub).contains("电子卡主页"));
        tap(eHub, "卡赠予");
        assertEquals(DianzikaZengyuListActivity.class.getName(), host.waitForNextStart(3000).getComponent().getClassName());
    }

    @Test
    public void balanceAndStatementByCardNumberAndSavedNumbers() {
        user();
        CardCodes.Card card = CardCodes.issue(cardNo("6223"), "12345678", "123", 0, false);
        // Twelve bookings of 1000 fen on a zero balance give the 120.00 that is awaited below.
        for (int i = 1; i <= 12; i++) {
            CardCodes.book(card, 1000, "充值", "商户" + i);
        }
        Intent intent = intent(FuKaBalanceQuery.class);
        intent.putExtra("flag", 3);
        Activity screen = host.start(intent);
        // Four digits are refused with a toast before any request is made, so the toast is read at
        // once.
        type(screen, R.id.f_card_balance_query_etid, "1234");
        screen.findViewById(R.id.f_card_balance_query).performClick();
        assertEquals("输入的卡号不正确", toast());

        type(screen, R.id.f_card_balance_query_etid, card.cardNo);
        // The field regroups the typed digits into blocks of four, the same form that spaced()
        // builds.
        assertEquals(spaced(card.cardNo), ((EditText) screen.findViewById(R.id.f_card_balance_query_etid)).getText().toString());
        screen.findViewById(R.id.f_card_balance_query).performClick();
        host.awaitTexts(screen, "120.00");

        screen.findViewById(R.id.f_card_balance_list_query).performClick();
        // The first page holds the newest bill, 商户12, but not 商户2, which shows the statement is
        // paged. onLoadMore is then called directly to fetch the rest.
        host.awaitTexts(screen, "商户12");
        List<String> texts = AppHost.visibleTexts(screen);
        assertFalse(texts.toString(), texts.contains("商户2"));
        ((FuKaBalanceQuery) screen).onLoadMore();
        android.widget.ListView bills = screen.findViewById(R.id.f_card_balance_List_LV);
        // The adapter's count includes header and footer views, so these are subtracted to count
        // the bills alone.
        host.until("twelve bills", () -> bills.getAdapter().getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount() == 12);

        // The number queried is kept and offered the next time.
        Activity again = host.start(intent);
        android.widget.ListView saved = again.findViewById(R.id.more_card_LV);
        assertTrue(saved.getAdapter().getCount() > 0);
    }

    @Test
    public void transactionHistoryLoadsMore() {
        user();
        CardCodes.Card card = CardCodes.issue(cardNo("6224"), "12345678", "123", 0, false);
        for (int i = 1; i <= 15; i++) {
            CardCodes.book(card, -100, "消费", "店" + i);
        }
        Intent intent = intent(FCTransactionDetailedActivity.class);
        intent.putExtra("cardNo", card.cardNo);
        FCTransactionDetailedActivity screen = (FCTransactionDetailedActivity) host.start(intent);
        android.widget.ListView list = screen.findViewById(R.id.transction_detailed_ELV);
        // The adapter may be null until the first reply arrives. The first page holds ten of the
        // fifteen rows.
        host.until("ten transactions", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        screen.onLoadMore();
        host.until("fifteen transactions", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 15);
        // All fifteen rows are already loaded, so one more load finds nothing and shows the 没有更多数据
        // toast.
        screen.onLoadMore();
        assertEquals("没有更多数据", toast());
    }

    @Test
    public void bindAPhysicalCardAndTheCardNumberRules() {
        WalletState.User user = demo();
        // card() looks up an existing card instead of issuing one. This test binds it to the demo
        // user with pin 12345678 and CVV2 123.
        CardCodes.Card card = CardCodes.card("6222000000000001");
        Intent intent = intent(FKBindEntityCardAtivity.class);
        intent.putExtra("buyCardParam", param(2, 0));
        Activity screen = host.start(intent);
        // Swapping the first four digits for 1199 keeps 16 digits, but the prefix is refused
        // locally as 该卡不是福卡.
        type(screen, R.id.bind_entity_name_et, "1199" + card.cardNo.substring(4));
        type(screen, R.id.f_wallet_card_password, "12345678");
        type(screen, R.id.bind_entity_number_et, "123");
        screen.findViewById(R.id.f_bind_entity_btn).performClick();
        assertEquals("该卡不是福卡", toast());
        // A ten-digit number is refused locally with 输入的卡号不正确.
        type(screen, R.id.bind_entity_name_et, "6225 0000 00");
        screen.findViewById(R.id.f_bind_entity_btn).performClick();
        assertEquals("输入的卡号不正确", toast());
        type(screen, R.id.bind_entity_name_et, card.cardNo);
        // A two-digit CVV2 fails the local check.
        type(screen, R.id.bind_entity_number_et, "45");
        screen.findViewById(R.id.f_bind_entity_btn).performClick();
        assertEquals("输入的CVV2不正确", toast());

        // A three-digit but wrong CVV2 passes the local checks. The server refuses it, and the
        // card stays without an owner.
        type(screen, R.id.bind_entity_number_et, "999");
        screen.findViewById(R.id.f_bind_entity_btn).performClick();
        host.assertRefused();
        assertNull(card.ownerId);

        type(screen, R.id.bind_entity_number_et, "123");
        screen.findViewById(R.id.f_bind_entity_btn).performClick();
        // A successful bind opens the card list, which then shows the card's 100.00.
        Intent next = host.waitForNextStart(10000);
        assertEquals("绑定福卡成功", toast());
        assertEquals(user.userId, card.ownerId);
        Activity list = host.start(next);
        host.awaitTexts(list, "100.00");

        // 业主卡 (flags 5, position 5): only a card whose BIN names a property card is bound.
        CardCodes.Card other = CardCodes.issue(cardNo("6225"), "87654321", "456", 0, false);
        Intent owner = intent(FKBindEntityCardAtivity.class);
        owner.putExtra("buyCardParam", param(5, 5));
        // This extra and the 5/5 param put the bind screen into its owner-card mode.
        owner.putExtra("bindCardFlag", "FKEntityCardActivity");
        Activity ownerScreen = host.start(owner);
        type(ownerScreen, R.id.bind_entity_name_et, other.cardNo);
        type(ownerScreen, R.id.f_wallet_card_password, "87654321");
        type(ownerScreen, R.id.bind_entity_number_et, "456");
        ownerScreen.findViewById(R.id.f_bind_entity_btn).performClick();
        // Polled instead of read at once, unlike the earlier toasts on this screen.
        host.until("toast 请确定此卡为业主卡", () -> "请确定此卡为业主卡".equals(toast()));
        assertNull(other.ownerId);
    }

    @Test
    public void changeACardPasswordInTwoSteps() {
        WalletState.User user = user();
        CardCodes.Card card = CardCodes.issue(cardNo("6226"), "11112222", "123", 100, false);
        card.ownerId = user.userId;
        Intent intent = intent(FCCardUpdataPwdActivity.class);
        intent.putExtra("cardNo", card.cardNo);
        Activity first = host.start(intent);
        first.findViewById(R.id.tv_send_upd_yzm).performClick();
        // The server keeps the code under the mobile number plus /6. The dialog check makes sure
        // the screen has handled the reply before the test types.
        host.until("SMS code", () -> server.state.smsCodes.get(user.mobile + "/6") != null // and its reply reached the screen
                && AppHost.noDialogShowing());
        String code = server.state.smsCodes.get(user.mobile + "/6");
        // Types a code that surely differs from the real one: 111111 if the real one is 000000,
        // otherwise 000000. The server must refuse it.
        type(first, R.id.f_phone_yzm_upd_et, code.equals("000000") ? "111111" : "000000");
        first.findViewById(R.id.f_phone_sure_upd_btn).performClick();
        host.assertRefused();
        type(first, R.id.f_phone_yzm_upd_et, code);
        first.findViewById(R.id.f_phone_sure_upd_btn).performClick();
        Intent next = host.waitForNextStart(10000);
        assertEquals(FCCardUpdataPwdTwoActivity.class.getName(), next.getComponent().getClassName());

        Activity second = host.start(next);
        // Lets work queued by the second screen run before anything is typed.
        host.settle(600);
        type(second, R.id.set_new_upd_pwd_et, "3333");
        type(second, R.id.set_sure_upd_pwd_et, "3333");
        second.findViewById(R.id.f_set_sure_upd_step_btn).performClick();
        // A four-digit password is refused locally; eight digits are required.
        assertEquals("请输入8位网络交易密码！", toast());
        type(second, R.id.set_new_upd_pwd_et, "33334444");
        type(second, R.id.set_sure_upd_pwd_et, "33334444");
        second.findViewById(R.id.f_set_sure_upd_step_btn).performClick();
        // Success shows in two places: the card's pin holds the new value and the screen finishes.
        host.until("new card password set and screen finished", () -> "33334444".equals(card.pin) && second.isFinishing());
    }

    @Test
    public void registerACardHoldersRealName() {
        user();
        CardCodes.Card card = CardCodes.issue(cardNo("6227"), "11112222", "123", 100, false);
        Activity screen = host.start(intent(FukaRealNameActivity.class));
        // Ten digits are refused locally, since 16 are required.
        type(screen, R.id.fuka_no_et, card.cardNo.substring(0, 10));
        screen.findViewById(R.id.f_fuka_real_name_btn).performClick();
        assertEquals("请输入16位福卡卡号", toast());
        type(screen, R.id.fuka_no_et, card.cardNo);
        screen.findViewById(R.id.f_fuka_real_name_btn).performClick();
        // The holder fields appear only after the server answers for a valid card number, so this
        // polls their visibility.
        host.until("real-name input shown", () -> screen.findViewById(R.id.fuka_input_layout).getVisibility() == View.VISIBLE);
        type(screen, R.id.fuka_real_name_et, "张三");
        type(screen, R.id.fuka_real_name_number_et, "110101199003071234");
        type(screen, R.id.fuka_real_name_phone_et, "13912345678");
        screen.findViewById(R.id.f_fuka_real_name_btn).performClick();
        // The first ID number fails a local check. Changing only its last character lets it
        // through.
        assertEquals("身份证信息有误", toast());
        type(screen, R.id.fuka_real_name_number_et, "110101199003071233");
        screen.findViewById(R.id.f_fuka_real_name_btn).performClick();
        host.until("toast 卡实名成功", () -> "卡实名成功".equals(toast()));
        assertEquals("张三", card.holderName);

        // Looked up again, the card shows its holder, locked.
        Activity again = host.start(intent(FukaRealNameActivity.class));
        type(again, R.id.fuka_no_et, card.cardNo);
        again.findViewById(R.id.f_fuka_real_name_btn).performClick();
        // Looked up after registration, the card hides the button and shows the name in a disabled
        // field.
        host.until("real-name button hidden", () -> again.findViewById(R.id.f_fuka_real_name_btn).getVisibility() == View.GONE);
        assertEquals("张三", ((EditText) again.findViewById(R.id.fuka_real_name_et)).getText().toString());
        assertFalse(again.findViewById(R.id.fuka_real_name_et).isEnabled());
    }

    @Test
    public void redeemAnECode() {
        WalletState.User user = demo();
        CardCodes.Card eCard = CardCodes.card("8000000000000001");
        // The e-code is the card number with an E in front. Redeeming it sets eCard's owner to the
        // demo user and closes the screen.
        String eCode = "E8000000000000001";
        Activity screen = host.start(intent(FuKaECodeActivity.class));
        type(screen, R.id.ecode_et, eCode);
        screen.findViewById(R.id.btn_duihuan).performClick();
        host.await(() -> toast() != null, 10000);
        assertEquals("恭喜您，兑换成功", toast());
        assertEquals(user.userId, eCard.ownerId);
        assertTrue(screen.isFinishing());

        Activity again = host.start(intent(FuKaECodeActivity.class));
        type(again, R.id.ecode_et, eCode);
        again.findViewById(R.id.btn_duihuan).performClick();
        // The same code redeemed a second time is refused.
        host.assertRefused();
    }
    /** On the gift screen: by SMS to the phone, from 老王 to 小李, the preview sent and paid with the pay password. */
    private void giveBySms(Activity donation, String phone) {
        // Picks the SMS option. The enter button opens the preview, and the send button there
        // shows the pay dialog, which takes the pay password that user() sets.
        donation.findViewById(R.id.messagetransfer_RL).performClick();
        type(donation, R.id.donation_phone_TV, phone);
        type(donation, R.id.she_name_et, "小李");
        type(donation, R.id.name_et, "老王");
        donation.findViewById(R.id.enter_zengyu_bt).performClick();
        Activity preview = host.start(host.waitForNextStart(3000));
        assertTrue(AppHost.visibleTexts(preview).toString().contains("小李"));
        preview.findViewById(R.id.sms_preview_send_BT).performClick();
        // The pay dialog is the latest dialog shown, the one opened by the send tap.
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.dialog_pwdedit)).setText("123456");
        pay.findViewById(R.id.dialog_zhifu_ok).performClick();
    }

    @Test
    public void theCardsToGiveShowWhatIsLeftOnEachCard() {
        WalletState.User giver = user();
        CardCodes.Card spent = CardCodes.issue(cardNo("8001"), null, null, 5000, true);
        spent.ownerId = giver.userId;
        // The face value is 5000 fen but the balance is lowered to 3000, so the list must show the
        // remaining 30.00, not 50.00.
        spent.balanceFen = 3000;
        Activity list = host.start(intent(DianzikaZengyuListActivity.class));
        host.awaitTexts(list, "卡余额:30.00");
    }

    @Test
    public void giveECardsBySmsAndTheRecipientAcceptsThem() {
        WalletState.User receiver = user();
        // The giver signs in after the receiver, so the screens that follow run as the giver until
        // signIn(receiver) below.
        WalletState.User giver = user();
        List<CardCodes.Card> eCards = new java.util.ArrayList<>();
        // Eleven cards of 5000 fen plus one of 10000 fen make the twelve cells awaited below.
        for (int i = 0; i < 11; i++) {
            CardCodes.Card eCard = CardCodes.issue(cardNo("8001"), null, null, 5000, true);
            eCard.ownerId = giver.userId;
            eCards.add(eCard);
        }
        CardCodes.Card other = CardCodes.issue(cardNo("8002"), null, null, 10000, true);
        other.ownerId = giver.userId;
        Activity list = host.start(intent(DianzikaZengyuListActivity.class));
        android.widget.GridView grid = list.findViewById(R.id.chose_card_listView);
        host.until("twelve e-cards", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
        // At most ten cards, all of one face value.
        for (int i = 0; i < 12; i++) {
            // Cells 0 to 9 are selected. Cell 10 would be an eleventh and is refused with a toast,
            // and cell 11 has the other face value.
            grid.performItemClick(null, i, 0);
        }
        assertEquals("您最多只能选择10张面值相同的电子卡", toast());
        // Tapping cells 1 and 2 again clears them, leaving 8 selected. Cell 11 is still refused,
        // so the gift holds 8 cards of 50.00, which is 400.00.
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 2, 0);
        grid.performItemClick(null, 11, 0); // another face value: refused below ten cards too
        list.findViewById(R.id.zengyu_bt).performClick();
        // The gift button starts its screen for a result, so the intent is read from the
        // started-for-result record instead of waitForNextStart.
        Intent next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        Activity donation = host.start(next);
        assertEquals("8", ((TextView) donation.findViewById(R.id.number_tv)).getText().toString());
        assertEquals("400.00", ((TextView) donation.findViewById(R.id.total_amound_tv)).getText().toString());

        giveBySms(donation, receiver.mobile);
        host.await(() -> "赠送成功,已短信通知对方".equals(toast()), 10000);
        // The latest gift carries the 8 cards, and the giver keeps 12 - 8 = 4.
        assertEquals(8, CardCodes.gifts().get(CardCodes.gifts().size() - 1).cards.size());
        assertEquals(4, CardCodes.cards(giver.userId).size());

        // The receiver sees the cards waiting and accepts one.
        AppHost.signIn(receiver);
        Activity waiting = host.start(intent(DianzikaDaiZengyuListActivity.class));
        android.widget.GridView waitGrid = waiting.findViewById(R.id.chose_card_listView);
        // All eight gifted cards wait for the receiver.
        host.until("eight waiting e-cards", () -> waitGrid.getAdapter() != null && waitGrid.getAdapter().getCount() == 8);
        waitGrid.performItemClick(null, 0, 0);
        Intent accept = host.waitForNextStart(3000);
        assertEquals(FCAcceptActivity.class.getName(), accept.getComponent().getClassName());
        Activity acceptScreen = host.start(accept);
        acceptScreen.findViewById(R.id.f_accept_sure_btn).performClick();
        // Accepting one moves only that card to the receiver.
        host.until("one accepted card", () -> CardCodes.cards(receiver.userId).size() == 1);

        // Gift records: the receiver's received gifts, the giver's given ones; a record opens its detail.
        Activity records = host.start(intent(FCZengyuActivity.class));
        host.awaitTexts(records, "老王");
        // The 详情 link opens the received gift's detail, which must show it as accepted, from 老王,
        // at 50.00 a card.
        tap(records, "详情");
        Activity received = host.start(host.waitForNextStart(3000));
        host.awaitTexts(received, "已接收", "From:老王", "50.00");
        AppHost.signIn(giver);
        Activity given = host.start(intent(FCZengyuActivity.class));
        // the giver's own gift, seven cards still waiting, is no gift received
        host.awaitTexts(given, "暂无记录");
        // Switches the list from gifts received to gifts given.
        given.findViewById(R.id.phone_update).performClick();
        host.until("gift to 小李", () -> find(given.getWindow().getDecorView(), "小李") != null);
        View row = find(given.getWindow().getDecorView(), "小李");
        // Climbs from the matched text view to the row that is a direct child of the list, so the
        // type link inside that row can be found.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.type_tv).performClick();
        Intent detail = host.waitForNextStart(3000);
        assertEquals(GiveSingleDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity sent = host.start(detail);
        // Eight cards of 50.00 to one phone, one taken, seven waiting.
        host.awaitTexts(sent, "To:小李", "8", "400.00", "待领取");
    }

    @Test
    public void aCardGivenBySmsSendsTheCardItsAmountAndTheRecipient() {
        WalletState.User giver = user();
        com.google.gson.JsonObject[] sent = new com.google.gson.JsonObject[1];
        // Replaces the reply to GiftFukaSign.Req: the request JSON is captured and an empty object
        // is returned. The test checks what the screen sends, not the outcome.
        server.on("GiftFukaSign.Req", request -> {
            sent[0] = request;
            return new com.google.gson.JsonObject();
        });
        Activity transfer = host.start(intent(FCMessageTransferActivity.class).putExtra("phoneNumber", "13700000001")
                .putExtra("cardNo", "8001000000000001").putExtra("faceValue", "5000"));
        transfer.findViewById(R.id.zhuanzeng_BT).performClick();
        host.until("the gift request", () -> sent[0] != null);
        // Joins the four fields with | so one assertion shows them all. The faceValue extra, 5000,
        // must arrive unchanged as operAmount.
        assertEquals("13700000001|8001000000000001|5000|" + giver.userId, sent[0].get("giftphone").getAsString() + "|"
                + sent[0].get("cardNo").getAsString() + "|" + sent[0].get("operAmount").getAsString() + "|" + sent[0].get("userId").getAsString());
    }

    @Test
    public void theGiftRecordsAreShownAgainWhenTheScreenIsRecreated() {
        user();
        host.start(intent(FCZengyuActivity.class));
        // recreate() builds a new instance of the screen, which must load its records again. For a
        // new user that is the empty-list text.
        Activity recreated = host.screens.get(host.screens.size() - 1).recreate().get();
        host.awaitTexts(recreated, "暂无记录");
    }

    @Test
    public void myECardsShowTheirActionsAndAReceivedCardIsDeleted() {
        WalletState.User user = user();
        CardCodes.Card own = CardCodes.issue(cardNo("8003"), null, null, 10000, true);
        own.ownerId = user.userId;
        CardCodes.Card received = CardCodes.issue(cardNo("8004"), null, null, 5000, true);
        received.ownerId = user.userId;
        // Marked as taken from a gift, which is what makes the delete action appear for this card.
        received.received = true;
        Intent hubIntent = intent(FKFukaMainActivity.class);
        // With isEntity false, the hub opens in its e-card form.
        hubIntent.putExtra("isEntity", false);
        tap(host.start(hubIntent), "卡管理");
        Activity screen = host.start(host.waitForNextStart(3000));
        host.awaitTexts(screen, spaced(received.cardNo));
        // Exactly one 购买 label must show when the user has cards.
        assertEquals(1, java.util.Collections.frequency(AppHost.visibleTexts(screen), "购买")); // with cards, only the bottom one

        // The user's own card: statement and gift, no delete.
        tap(screen, spaced(own.cardNo));
        // The card's actions are set only by the detail reply, so this waits until no dialog is
        // showing as well.
        host.await(() -> find(screen.getWindow().getDecorView(), "电子卡赠予") != null
                && AppHost.noDialogShowing(), 10000); // the card's detail reply sets its actions
        assertNull(find(screen.getWindow().getDecorView(), "卡删除"));
        tap(screen, "电子卡赠予");
        Intent gift = host.waitForNextStart(3000);
        assertEquals(FCCardDonationActivity.class.getName(), gift.getComponent().getClassName());
        assertTrue(gift.getStringExtra("zengyufukasStr").contains(own.cardNo));
        tap(screen, "明细查询");
        // The statement screen gets the tapped card's number as its cardNo extra.
        assertEquals(own.cardNo, host.waitForNextStart(3000).getStringExtra("cardNo"));
        screen.onBackPressed();
        host.settle(800);

        // A card taken from a gift can be deleted.
        tap(screen, spaced(received.cardNo));
        host.await(() -> find(screen.getWindow().getDecorView(), "卡删除") != null
                && AppHost.noDialogShowing(), 10000); // the card's detail reply sets its actions
        assertNull(find(screen.getWindow().getDecorView(), "电子卡赠予"));
        tap(screen, "卡删除");
        // Confirms the delete dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.until("toast 卡删除成功 and the received card gone", () -> "卡删除成功".equals(toast()) && !AppHost.visibleTexts(screen).contains(spaced(received.cardNo))
                && AppHost.visibleTexts(screen).contains(spaced(own.cardNo)) && AppHost.noDialogShowing());
        // Deletion clears the owner on the card.
        assertNull(received.ownerId);

        // The gift shows and sends the card's face in yuan.
        Activity donation = host.start(gift);
        assertEquals("100.00", ((TextView) donation.findViewById(R.id.cardface_tv)).getText().toString());
        assertEquals("100.00", ((TextView) donation.findViewById(R.id.total_amound_tv)).getText().toString());
        giveBySms(donation, "13900009999");
        host.await(() -> own.gift != null, 10000);
        // The gift records the face in whole yuan, 100, and holds only this card.
        assertEquals("100", own.gift.faceYuan);
        assertEquals(List.of(own), own.gift.cards);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    public void placesThatSellCardsAndTheirPhones() {
        demo();
        host.start(intent(com.bradafen.wallet.ui.FKMainActivity.class)).findViewById(R.id.home_goukaimg).performClick();
        Activity places = host.start(host.waitForNextStart(3000));
        // The sales point and its phone number come from the server. Tapping the point's name
        // starts a dial intent with that number as a tel: URI.
        host.awaitTexts(places, "电话：01066668888");
        tap(places, "朝阳营业网点");
        Intent dial = host.waitForNextStart(3000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01066668888", dial.getDataString());
    }

    @Test
    public void feedbackIsSentAndListedAndSettingsOpenAboutAndFeedback() {
        user();
        Activity main = host.start(intent(com.bradafen.wallet.ui.FKMainActivity.class));
        host.settle(1000);
        main.findViewById(R.id.tv_caifu).performClick();
        // The wallet tab's layout is only there after the switch, so this waits for it before
        // tapping.
        host.await(() -> main.findViewById(R.id.my_about_layout) != null, 10000);
        main.findViewById(R.id.my_about_layout).performClick();
        Activity about = host.start(host.waitForNextStart(3000));
        about.findViewById(R.id.my_yijian).performClick();
        Activity comments = host.start(host.waitForNextStart(3000));
        comments.findViewById(R.id.my_feedback_TV).performClick();
        Activity write = host.start(host.waitForNextStart(3000));
        type(write, R.id.myfeedback_title_ET, "卡余额");
        write.findViewById(R.id.myfeedback_submit_BT).performClick();
        // A title without content is refused with a toast.
        assertEquals("请输入反馈内容", toast());
        type(write, R.id.myfeedback_content_ET, "余额显示不及时");
        write.findViewById(R.id.myfeedback_submit_BT).performClick();
        // A successful submit opens the feedback list, which then shows the new entry.
        Activity list = host.start(host.waitForNextStart(10000));
        host.awaitTexts(list, "标题:卡余额", "余额显示不及时");
        assertEquals("提交成功,感谢您的反馈", toast());

        Activity settings = host.start(intent(FankuiSetttingsActivity.class));
        settings.findViewById(R.id.fankui_RL).performClick();
        assertEquals(CommentsAndFeedbackActivity.class.getName(), host.waitForNextStart(3000).getComponent().getClassName());
        settings.findViewById(R.id.guanyu_RL).performClick();
        Activity guanyu = host.start(host.waitForNextStart(3000));
        assertTrue(((TextView) guanyu.findViewById(R.id.version_TV)).getText().toString().startsWith("版本号"));
    }

    @Test
    public void couponsByStatusAndACouponsDetails() {
        WalletState.User user = demo();
        String unused = "C1000010"; // the demo user's coupon (README)
        // A coupon given with a last argument of 3 does not show in the default tab; it appears
        // only after the third tab is tapped.
        String expired = CardCodes.giveCoupon(user.userId, "旧券", "300", "3").get("productCode").getAsString();
        Activity main = host.start(intent(com.bradafen.wallet.ui.FKMainActivity.class));
        assertTrue(host.await(() -> find(main.getWindow().getDecorView(), "卡券") != null, 10000));
        tap(main, "卡券");
        Activity screen = host.start(host.waitForNextStart(10000));
        host.awaitTexts(screen, unused);
        List<String> texts = AppHost.visibleTexts(screen);
        assertFalse(texts.toString(), texts.contains(expired));
        screen.findViewById(R.id.card_coupons_rl_three).performClick();
        host.awaitTexts(screen, expired);
        assertFalse(AppHost.visibleTexts(screen).contains(unused));
        screen.findViewById(R.id.card_coupons_rl_one).performClick();
        // Going back to the first tab must bring the unused coupon back.
        host.await(() -> AppHost.visibleTexts(screen).contains(unused), 10000);
        tap(screen, unused);
        Intent next = host.waitForNextStart(3000);
        assertEquals(CouponsDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity details = host.start(next);
        assertTrue(AppHost.visibleTexts(details).containsAll(List.of("满减券", "5")));
        org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf((android.webkit.WebView) details.findViewById(R.id.html_TV));
        // The web view is filled from the detail reply, so this waits for its first load before
        // comparing the HTML.
        assertTrue(host.await(() -> web.getLastLoadDataWithBaseURL() != null, 10000));
        assertEquals("<html><body><p>满减券</p><p>满0元可用</p></body></html>", web.getLastLoadDataWithBaseURL().data);
    }
}
