/*
 * Robolectric test of the "更多" screen. It checks that the screen lists functions, that a function
 * cell starts its activity, and that removing an app in edit mode takes it off the home grid.
 * Cells are found by their visible text through a recursive view search and driven by clicks. A
 * fresh main screen is then started to read the rebuilt grid.
 */
package com.bradafen.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.life.FKLifeServiceMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsJobTest {

    @Rule
    public final AppHost host = new AppHost();

    /** The cell of the grid whose name is the text. */
    private static View cell(View root, String name) {
        // Depth-first search for a TextView whose text equals name; it returns null when nothing
        // matches. When the match lies anywhere under a GridView, the search returns the
        // GridView's direct child, the whole cell, and not the TextView. This lets callers look up
        // ids such as applyLayout or applyState inside that cell.
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    // Example: a TextView "更多" inside a cell layout inside home_grid. The
                    // recursion returns the TextView up to the cell layout, then the GridView
                    // level swaps it for child i.
                    return root instanceof GridView ? ((ViewGroup) root).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    @Test
    public void moreAppsListsTheServersFunctionsOpensOneAndEditsMyApps() {
        WalletServer server = WalletServer.start();
        WalletState.User user = server.state.addUser("13900001401", "abc12345");
        AppHost.signIn(user);
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), FKMainActivity.class));
        GridView home = main.findViewById(R.id.home_grid);
        // The home grid fills only after data arrives, so this waits up to 10000 ms for the "更多"
        // cell.
        host.await(() -> cell(home, "更多") != null, 10000);
        View more = cell(home, "更多");
        // Passes the cell's child index as the item position. The two match only while the grid
        // shows its items from the first one.
        home.performItemClick(more, home.indexOfChild(more), 0);
        Activity apps = host.start(host.waitForNextStart(2000));
        List<String> texts = AppHost.visibleTexts(apps);
        assertTrue(texts.toString(), texts.contains("更多") && texts.contains("卡服务") && texts.contains("生活服务")
                && texts.contains("生活缴费") && texts.contains("交通一卡通"));

        // a function opens its screen
        cell(apps.findViewById(R.id.all_apply), "生活缴费").findViewById(R.id.applyLayout).performClick();
        // Only the target class of the next started intent is checked. The life-service screen
        // itself is not run.
        assertEquals(FKLifeServiceMainActivity.class.getName(), host.waitForNextStart(1000).getComponent().getClassName());

        // edit my apps: take 福卡 off, done; the home grid no longer offers it
        apps.findViewById(R.id.compile).performClick();
        host.settle(100);
        assertTrue(AppHost.visibleTexts(apps).contains("我的应用编辑"));
        ((ViewGroup) cell(apps.findViewById(R.id.my_apply_grid), "福卡")).findViewById(R.id.applyState).performClick();
        apps.findViewById(com.bradafen.purchase.R.id.title_right_tv).performClick();
        // A new main activity builds its grid again, so the removal shows there: "电子卡" stays and
        // "福卡" is gone.
        Activity mainAgain = host.start(new Intent(RuntimeEnvironment.getApplication(), FKMainActivity.class));
        GridView homeAgain = mainAgain.findViewById(R.id.home_grid);
        host.until("更多 on the home grid", () -> cell(homeAgain, "更多") != null);
        assertTrue(cell(homeAgain, "电子卡") != null);
        assertNull(cell(homeAgain, "福卡"));
    }
}
