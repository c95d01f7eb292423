/*
 * Drives the app under Robolectric from its launch to the main screen, then checks what that
 * screen shows against what WalletServer holds. A second test checks that the main screen releases
 * its location listener when it is destroyed while offline. The AppHost rule starts each screen
 * and follows the activities that screen opens. WalletServer.start runs before any screen starts,
 * so the app's requests get replies.
 */
package com.bradafen.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.bradafen.wallet.ui.FKAdvertisementActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKWelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.WalletServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void launchReachesMainScreenShowingWhatTheServerSent() {
        WalletServer server = WalletServer.start();
        List<Class<?>> screens = new ArrayList<>();
        // runToMainScreen calls back once for each screen it passes through, so the list records
        // their order: the welcome screen comes first and the advertisement screen second.
        Activity main = host.runToMainScreen(screen -> screens.add(screen.getClass()));

        assertTrue(main instanceof FKMainActivity);
        assertEquals(FKWelcomeActivity.class, screens.get(0));
        assertEquals(FKAdvertisementActivity.class, screens.get(1));
        // Banners arrive in a reply, so this polls until some visible text equals one of the
        // server's banners instead of checking at once.
        host.until("a banner the server sent", () -> AppHost.visibleTexts(main).stream().anyMatch(server.state.banners::contains));
        List<String> texts = AppHost.visibleTexts(main);
        // The main screen's label is asserted after the banner check, since the banner wait also
        // lets the screen finish filling in.
        assertTrue(texts.toString(), texts.contains("ETC服务"));

        // the wallet tab shows the balance the server holds for the user
        main.findViewById(com.android.yufuec.R.id.tv_caifu).performClick();
        host.awaitTexts(main, "¥ 100.00");
    }

    @Test
    public void theMainScreenClosedWhileOfflineStopsAskingForTheLocation() {
        // The main screen is started directly, skipping the start flow, so a paying user is signed
        // in by hand first.
        AppHost.payingUser("13800001201");
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), FKMainActivity.class));
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // While the main screen is up, exactly one listener is registered for location updates.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

        // Clearing the active network before teardown makes the screen close down on its offline
        // path.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The last started screen's controller is the main screen; it is driven through pause,
        // stop and destroy in that order, after which no listener may remain.
        host.screens.get(host.screens.size() - 1).pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
