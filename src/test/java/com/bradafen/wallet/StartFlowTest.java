package com.bradafen.wallet;

import android.app.Activity;

import com.bradafen.wallet.ui.FKAdvertisementActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKWelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.WalletServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void launchReachesMainScreenShowingWhatTheServerSent() {
        WalletServer server = WalletServer.start();
        List<Class<?>> screens = new ArrayList<>();
        Activity main = host.runToMainScreen(screen -> screens.add(screen.getClass()));

        assertTrue(main instanceof FKMainActivity);
        assertEquals(FKWelcomeActivity.class, screens.get(0));
        assertEquals(FKAdvertisementActivity.class, screens.get(1));
        host.until("a banner the server sent", () -> AppHost.visibleTexts(main).stream().anyMatch(server.state.banners::contains));
        List<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("ETC服务"));

        // the wallet tab shows the balance the server holds for the user
        main.findViewById(com.android.yufuec.R.id.tv_caifu).performClick();
        host.awaitTexts(main, "¥ 100.00");
    }
}
