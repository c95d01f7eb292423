/*
 * Robolectric tests of the rewards and recommendations screens opened from the tv_caifu tab of the
 * main screen. myTab adds bonuses and referrals dated relative to today, signs the user in and
 * opens that tab. Both tests start from it, so the expected totals, month sums and filtered lists
 * all follow from those dates. The @After hook clears the demo user's realName, which the first
 * test sets.
 */
package com.bradafen.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.MerchantCodes;
import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    /** The demo user is uncertified again for the test classes after this one (one server stand-in per test JVM). */
    @org.junit.After
    public void demoUncertifiedAgain() {
        WalletServer.start().state.usersByMobile.get(WalletServer.DEMO_PHONE).realName = null;
    }

    private static String daysAgo(int days) {
        // Formats today minus the given days as yyyy-MM-dd. The long multiplier keeps the product
        // from overflowing: 400 days is 34,560,000,000 ms, far beyond the int range.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private Activity myTab(WalletState.User user) {
        // Adds two bonuses, 12.5 from 20 days ago and 100 from 400 days ago. It also adds three
        // referrals, from 1, 3 and 30 days ago.
        MerchantCodes.addBonus(user, daysAgo(20), "12.5", "13733334444");
        MerchantCodes.addBonus(user, daysAgo(400), "100", "13755556666");
        MerchantCodes.addRecommendation(user, "13799990001", daysAgo(1));
        MerchantCodes.addRecommendation(user, "13799990002", daysAgo(3));
        MerchantCodes.addRecommendation(user, "13799990003", daysAgo(30));
        AppHost.signIn(user);
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), FKMainActivity.class));
        host.settle(300);
        // Opens the tab and gives its loading 300 ms before the caller clicks inside it.
        main.findViewById(R.id.tv_caifu).performClick();
        host.settle(300);
        return main;
    }

    @Test
    public void rewardsShowTotalsDetailsAndRules() {
        WalletServer server = WalletServer.start();
        WalletState.User demo = server.state.usersByMobile.get(WalletServer.DEMO_PHONE); // its start state holds a reward of 30 yuan today, from 13711112222
        // Without a realName the rewards are not shown.
        demo.realName = "张三"; // rewards are shown to a certified user
        Activity main = myTab(demo);
        main.findViewById(R.id.my_jiangli_layout).performClick();
        Activity rewards = host.start(host.waitForNextStart(2000));
        // the total counts every bonus; the list those of the default months
        host.awaitTexts(rewards, "¥ 142.50", "+30元", "+12.5元");
        List<String> texts = AppHost.visibleTexts(rewards);
        assertTrue(texts.toString(), texts.contains("累计返佣(元)"));
        assertFalse(texts.toString(), texts.contains("+100元"));
        // this month's header sums its rows
        assertTrue(texts.toString(), texts.contains(daysAgo(0).startsWith(daysAgo(20).substring(0, 7)) ? "金额42.50" : "金额30.00"));

        ListView list = rewards.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks the detail row, the one with a jiantou arrow, whose tv_time text is "+30元".
            if (list.getChildAt(i).findViewById(R.id.jiantou) != null
                    && ((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_time)).getText().toString().equals("+30元")) {
                list.getChildAt(i).performClick();
            }
        }
        Activity detail = host.start(host.waitForNextStart(2000));
        texts = AppHost.visibleTexts(detail);
        // The detail shows the amount, the source phone 13711112222 masked as "137****2222", and
        // today's date.
        assertTrue(texts.toString(), texts.contains("¥ 30元") && texts.contains("137****2222") && texts.contains(daysAgo(0)));

        rewards.findViewById(R.id.tjrbtn).performClick();
        // The referral tab counts all three referrals ("3人"), including the 30-day-old one, and
        // masks their phones.
        host.awaitTexts(rewards, "3人", "137****0001");
        texts = AppHost.visibleTexts(rewards);
        assertTrue(texts.toString(), texts.contains("累计推荐人数"));

        rewards.findViewById(R.id.tvguize).performClick();
        Activity rules = host.start(host.waitForNextStart(2000));
        rules.findViewById(R.id.xyktgimg).performClick();
        Activity cardRules = host.start(host.waitForNextStart(2000));
        // The rules screen opens its card sub-page, and the test checks that page's first line.
        assertTrue(AppHost.visibleTexts(cardRules).contains("1、推广卡种：星河联名信用卡。"));
    }

    @Test
    public void recommendationsListTheLastWeeksReferrals() {
        WalletServer server = WalletServer.start();
        Activity main = myTab(server.state.addUser("13900001302", "abc12345"));
        main.findViewById(R.id.my_recommend_layout).performClick();
        Activity recommend = host.start(host.waitForNextStart(2000));
        // Only the referrals from 1 and 3 days ago are listed, with the count "2"; the 30-day-old
        // one is absent.
        host.awaitTexts(recommend, "2", "13799990001", "13799990002");
        List<String> texts = AppHost.visibleTexts(recommend);
        assertFalse(texts.toString(), texts.contains("13799990003"));
    }
}
