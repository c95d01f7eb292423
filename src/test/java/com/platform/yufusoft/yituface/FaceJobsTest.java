package com.platform.yufusoft.yituface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Looper;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.person.FKChooseFaceOrPersonActivity;
import com.bradafen.wallet.person.FKLoginActivity;
import com.bradafen.wallet.ui.FKAccountSafeActivity;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKFaceFailedActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.platform.yufusoft.yituface.liveness.SampleLivenessActivity;
import com.platform.yufusoft.yituface.ui.LivenessLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.WalletServer;
import stubserver.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face check jobs: the face-login setting (account safety) and face login (face or password choice), through the
 * liveness screen fed with camera frames, the liveness engine stand-in and the server stand-in's face service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJpegYuvImage.class)
public class FaceJobsTest {

    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @Rule
    public final AppHost host = new AppHost();
    private WalletServer server;

    @Before
    public void setUp() throws Exception {
        server = WalletServer.start();
        // LivenessLauncher keeps the first context it is given; an activity of an earlier test cannot start screens
        java.lang.reflect.Field instance = LivenessLauncher.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void accountSafetyOpensFaceLoginWithTheCheckedFace() {
        WalletState.User user = certifiedUser("13977770001");
        Activity safe = host.start(new Intent(RuntimeEnvironment.getApplication(), FKAccountSafeActivity.class));
        safe.findViewById(com.android.yufuec.R.id.open_face_layout).performClick();

        Intent check = host.nextIntent(SampleLivenessActivity.class);
        assertEquals(0, check.getIntExtra("facetype", -1));
        assertTrue(passCheck(check, face(1)).isFinishing());
        host.until("toast 刷脸登录开通成功", () -> "刷脸登录开通成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((CheckBox) safe.findViewById(com.android.yufuec.R.id.face_close_cb)).isChecked());
        assertEquals("1", SharedPrefsUtil.getString2(safe, "face_status", "face"));
        assertEquals(jpeg(face(1)), user.face);
    }

    @Test
    public void faceLoginPassesWithTheStoredFaceAndNotWithAnother() {
        WalletState.User user = faceUser("13977770002", face(2));

        Activity choose = host.start(new Intent(RuntimeEnvironment.getApplication(), FKChooseFaceOrPersonActivity.class));
        choose.findViewById(com.android.yufuec.R.id.f_wallet_face_login_btn).performClick();
        Intent check = host.nextIntent(SampleLivenessActivity.class);
        assertEquals(3, check.getIntExtra("facetype", -1));
        assertEquals(user.mobile, check.getStringExtra("phoneNo"));
        passCheck(check, face(2));
        host.nextIntent(FKMainActivity.class);
        assertTrue(SharedPrefsUtil.isAutoLogin(choose));

        SharedPrefsUtil.saveAutoLogin(choose, false);
        choose = host.start(new Intent(RuntimeEnvironment.getApplication(), FKChooseFaceOrPersonActivity.class));
        choose.findViewById(com.android.yufuec.R.id.f_wallet_face_login_btn).performClick();
        passCheck(host.nextIntent(SampleLivenessActivity.class), face(3));
        host.until("toast 登录失败", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(host.waitForNextStart(300));
        assertFalse(SharedPrefsUtil.isAutoLogin(choose));
    }

    /** The liveness steps: mouth, then blink; an action not done in time ends the check timed out. */
    @Test
    public void livenessAsksForEachStepAndTimesOutIntoTheFailurePages() {
        WalletState.User user = certifiedUser("13977770003");
        Activity safe = host.start(new Intent(RuntimeEnvironment.getApplication(), FKAccountSafeActivity.class));
        safe.findViewById(com.android.yufuec.R.id.open_face_layout).performClick();
        SampleLivenessActivity live = host.next(SampleLivenessActivity.class);
        TextView hint = (TextView) live.findViewById(R.id.cytalin_detected_hint_text);

        byte[] frame = face(4);
        frame(live, frame);
        host.until("hint 请张张嘴", () -> "请张张嘴".equals(hint.getText().toString()));
        for (int i = 0; i < 5; i++) {
            frame(live, frame);
        }
        host.until("hint 请眨眨眼", () -> "请眨眨眼".equals(hint.getText().toString()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        frame(live, frame);
        host.settle(200);
        Activity failed = host.next(FKFaceFailedActivity.class); // on top of the reason page
        Activity unusual = host.next(SampleUnusualResultActivity.class);
        assertEquals(2, unusual.getIntent().getIntExtra("REASON", 0));
        assertTrue(AppHost.visibleTexts(unusual).contains("检测超时，请在光线充足处正对屏幕重试"));
        assertTrue(live.isFinishing());
        assertNull(user.face);

        failed.findViewById(com.android.yufuec.R.id.btn_face_try).performClick();
        assertEquals(0, host.nextIntent(SampleLivenessActivity.class).getIntExtra("facetype", -1));
    }

    /** What the face service answers decides the check: its face-login setting, a missing face, the daily limit. */
    @Test
    public void faceServiceRules() throws Exception {
        // the server still has a face the phone thinks is off: the check sent closes face login there
        WalletState.User stale = certifiedUser("13977770004");
        stale.face = jpeg(face(5));
        Activity safe = host.start(new Intent(RuntimeEnvironment.getApplication(), FKAccountSafeActivity.class));
        safe.findViewById(com.android.yufuec.R.id.open_face_layout).performClick();
        Intent check = host.nextIntent(SampleLivenessActivity.class);
        assertEquals(1, check.getIntExtra("facetype", -1));
        passCheck(check, face(5));
        host.until("toast 刷脸登录开通失败", () -> "刷脸登录开通失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(stale.face);
        assertFalse(((CheckBox) safe.findViewById(com.android.yufuec.R.id.face_close_cb)).isChecked());

        // face login with no face kept on the server: the error page tells why
        WalletState.User none = faceUser("13977770005", null);
        Activity choose = host.start(new Intent(RuntimeEnvironment.getApplication(), FKChooseFaceOrPersonActivity.class));
        choose.findViewById(com.android.yufuec.R.id.f_wallet_face_login_btn).performClick();
        passCheck(host.nextIntent(SampleLivenessActivity.class), face(6));
        host.nextIntent(FKErrorDialogActivity.class);
        assertEquals("未开通刷脸登录", AppConfig.errorMessage);

        // past the day's face checks the query is refused and the login page follows
        WalletState.User busy = faceUser("13977770006", face(7));
        for (int i = 0; i < 5; i++) {
            postFaceCheck(busy.mobile);
        }
        choose = host.start(new Intent(RuntimeEnvironment.getApplication(), FKChooseFaceOrPersonActivity.class));
        choose.findViewById(com.android.yufuec.R.id.f_wallet_face_login_btn).performClick();
        host.until("toast 超过当日人脸识别次数", () -> "超过当日人脸识别次数".equals(ShadowToast.getTextOfLatestToast()));
        host.nextIntent(FKLoginActivity.class);
    }

    // ---- helpers ----

    private WalletState.User certifiedUser(String phone) {
        WalletState.User user = server.state.addUser(phone, "abc12345");
        user.payPassword = "123456";
        user.realName = "张三";
        AppHost.signIn(user);
        return user;
    }

    /** A signed-in user with face login on (on the phone), whose server keeps the given face (null: none). */
    private WalletState.User faceUser(String phone, byte[] face) {
        WalletState.User user = server.state.addUser(phone, "abc12345");
        user.payPassword = "123456";
        user.face = face == null ? null : jpeg(face);
        AppHost.signIn(user);
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "face_status", "face", "1");
        return user;
    }

    /** A camera frame (NV21) showing "face" n: a pattern of its own. */
    private static byte[] face(int n) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                frame[y * WIDTH + x] = (byte) ((x / (8 * n) + y / (6 * n)) % 2 == 0 ? 40 + 20 * n : 220 - 10 * n);
            }
        }
        java.util.Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        return frame;
    }

    private static String jpeg(byte[] frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(frame, ImageFormat.NV21, WIDTH, HEIGHT, null).compressToJpeg(new Rect(0, 0, WIDTH, HEIGHT), 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Opens the liveness screen and holds the face before its camera until the check is over. */
    private SampleLivenessActivity passCheck(Intent check, byte[] face) {
        SampleLivenessActivity live = (SampleLivenessActivity) host.start(check);
        for (int i = 0; i < 100 && !live.isFinishing(); i++) {
            frame(live, face);
        }
        return live;
    }

    /** One camera preview frame, and time for the engine to take it. */
    private void frame(SampleLivenessActivity live, byte[] face) {
        live.onPreviewFrame(face, null);
        host.settle(40);
    }

    /** One face comparison sent to the face service the way the app sends it. */
    private void postFaceCheck(String phone) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.address + "/metwallet/face/CompareFaceConfig").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"phoneNo\":\"" + phone + "\",\"queryImage\":\"\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }
}
