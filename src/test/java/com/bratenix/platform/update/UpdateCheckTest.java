/*
 * Checks the app update flow against the stub server, which is set to offer a newer version with
 * release notes. Launching the app shows a prompt with the notes. Confirming it starts the
 * download service with the server's APK URL while the app moves on to FKAdvertisementActivity.
 * The service is then run by hand; it saves the file and starts a screen whose dialog hands the
 * APK to the system installer. The server's version and notes are set back in finally, whether or
 * not the test passes.
 */
package com.bratenix.platform.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.ui.FKAdvertisementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.WalletServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aNewerVersionIsOfferedThenDownloadedAndOfferedForInstall() {
        WalletServer server = WalletServer.start();
        server.state.appVersion = "3.4.7";
        // The notes are sent with an escaped "\n"; the prompt is expected to show a real line
        // break.
        server.state.updateNotes = "1.修复已知问题\\n2.新增汇率换算";
        try {
            Activity welcome = host.launch();
            host.allowPermissions(welcome);
            host.await(() -> ShadowDialog.getLatestDialog() != null, 10000);
            Dialog prompt = ShadowDialog.getLatestDialog();
            View content = prompt.getWindow().getDecorView();
            assertTrue(AppHost.texts(content).toString(), AppHost.texts(content).contains("1.修复已知问题\n2.新增汇率换算"));
            AppHost.find(content, "确定").performClick();
            host.settle(100);

            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(server.address + "/app.apk", download.getStringExtra("downUrl"));
            assertEquals(FKAdvertisementActivity.class.getName(), host.waitForNextStart(10000).getComponent().getClassName());

            // Robolectric only records started services, so the recorded download intent is used
            // to create the service and run one start command.
            Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
            Intent install = host.waitForNextStart(10000);
            File apk = new File(install.getStringExtra("filePath"));
            assertTrue(apk.length() > 0);
            host.start(install);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent installer = host.waitForNextStart(1000);
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // The installer intent points at the same file the service wrote, opened with the APK
            // MIME type.
            assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
        } finally {
            server.state.appVersion = "3.4.6";
            server.state.updateNotes = "no update";
        }
    }

}
