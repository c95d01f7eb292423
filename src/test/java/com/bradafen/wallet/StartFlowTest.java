package com.bradafen.wallet;

import android.app.Activity;

import com.bradafen.wallet.ui.FKAdvertisementActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKWelcomeActivity;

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

    @Test
    public void launchReachesMainScreenShowingWhatTheServerSent() {
        WalletServer server = WalletServer.start();
        List<Class<?>> screens = new ArrayList<>();
        Activity main = new AppHost().runToMainScreen(screen -> screens.add(screen.getClass()));

        assertTrue(main instanceof FKMainActivity);
        assertEquals(FKWelcomeActivity.class, screens.get(0));
        assertEquals(FKAdvertisementActivity.class, screens.get(1));
        List<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.stream().anyMatch(server.state.banners::contains));
        assertTrue(texts.toString(), texts.contains("ETC服务"));

        // the wallet tab shows the balance the server holds for the user
        main.findViewById(com.android.yufuec.R.id.tv_caifu).performClick();
        new AppHost().settle(1500);
        texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("¥ 100.00"));
    }
}
