/*
 * Feeds raw reply strings straight into handleResult of EncryptedHttpTask and UserHttpTask and
 * records which ActivityResultView callback fires, in order, in calls. The error() helper builds
 * the pipe-separated error reply the tests expect the tasks to parse. A reply with code 0010033 is
 * expected to open the task's own dialog instead of reaching the view.
 */
package com.bradafen.wallet.http;

import android.app.AlertDialog;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet reply format that UserHttpTask and EncryptedHttpTask parse. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskReplyTest {

    private BaseActivity activity;
    /**
     * Each callback appends its kind and arguments, so tests assert both order and content by
     * index.
     */
    private final List<String> calls = new ArrayList<>();
    private ActivityResultView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The anonymous subclass overrides the four outcome methods, so nothing is drawn and every
        // outcome lands in calls.
        view = new ActivityResultView(activity) {
            @Override
            public void setOKData(String ok) {
                calls.add("ok " + ok);
            }

            @Override
            public void setErrorData(String desc, String code) {
                calls.add("error " + code + " " + desc);
            }

            @Override
            public void setNoData(String text) {
                calls.add("none " + text);
            }

            @Override
            public void setConnectDesc(String text) {
                calls.add("connect " + text);
            }
        };
    }

    private static String error(String code, String desc) {
        // Builds "0|code|Base64 of the UTF-8 description"; error("1", "ab") gives "0|1|YWI=".
        return "0|" + code + "|" + Base64.getEncoder().encodeToString(desc.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void errorReplyCarriesCodeAndDecodedDescription() {
        new EncryptedHttpTask(activity, view).handleResult(error("0011004", "账户已冻结"));
        assertEquals("error 0011004 账户已冻结", calls.get(0));
        // The task also leaves the reply code in the static AppConfig.respCode, which outlives the
        // call.
        assertEquals("0011004", AppConfig.respCode);
    }

    @Test
    public void passwordLockGoesToItsOwnDialogNotTheCaller() {
        new EncryptedHttpTask(activity, view).handleResult(error("0010033", "密码错误"));
        // No view callback at all: the lock code is taken over by the dialog asserted below.
        assertTrue(calls.isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("密码错误已达5次,请重置支付密码", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void missingReplyAndTimeoutAreReportedAsSuch() {
        // null, the single field "1" and a two-field "0|too-short" are expected to give three
        // calls in that order: none, connect, then none with the network message.
        new UserHttpTask(view).handleResult(null);
        new UserHttpTask(view).handleResult("1");
        new UserHttpTask(view).handleResult("0|too-short");
        assertEquals(3, calls.size());
        assertTrue(calls.get(0).startsWith("none "));
        assertTrue(calls.get(1).startsWith("connect "));
        assertEquals("none 网络异常,请稍后再试", calls.get(2));
        // Appended as the fourth call, so calls.get(3) is its outcome.
        new EncryptedHttpTask(activity, view).handleResult("");// an empty 200 body
        assertEquals("none 网络异常,请稍后再试", calls.get(3));
    }
}
