package com.bradafen.wallet;

import android.app.Activity;

import com.bradafen.wallet.ui.FKMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.WalletServer;

import static org.junit.Assert.assertTrue;

/**
 * The start (README): the server stand-in on loopback, then the launcher activity as the manifest
 * declares it, followed through every screen it opens until the main screen is up. Each screen's
 * class and visible texts are printed. Run by RunApp; not a *Test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void startsToMainScreen() {
        WalletServer.start();
        AppHost host = new AppHost();
        Activity screen = host.runToMainScreen(AppStart::print);
        assertTrue("main screen is up", screen instanceof FKMainActivity);
        print(screen);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        for (String text : AppHost.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
