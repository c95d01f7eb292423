package com.bradafen.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: starts activities the way Android would (the launcher from the
 * manifest, then each intent the app starts), answers permission requests as a user who allows them,
 * and reads what a screen shows.
 */
public class AppHost implements TestRule {

    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * As a test's rule: closes the screens the test started when it ends, as Android destroys them,
     * so that their timers and late replies find no window in the next test.
     */
    @Override
    public Statement apply(Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    test.evaluate();
                } finally {
                    for (ActivityController<? extends Activity> screen : screens) {
                        screen.close();
                    }
                }
            }
        };
    }

    /**
     * Launches the launcher activity and follows the screens it opens, allowing its permissions and
     * logging in as the server stand-in's demo user on the login screen, until the main screen is up
     * (returned) or no further screen opens (the last one is returned). Each screen goes to onScreen.
     */
    public Activity runToMainScreen(java.util.function.Consumer<Activity> onScreen) {
        Activity screen = launch();
        onScreen.accept(screen);
        allowPermissions(screen);
        while (!(screen instanceof com.bradafen.wallet.ui.FKMainActivity)) {
            if (screen instanceof com.bradafen.wallet.person.FKLoginActivity) {
                logIn(screen, stubserver.WalletServer.DEMO_PHONE, stubserver.WalletServer.DEMO_PASSWORD);
            }
            Intent next = waitForNextStart(15000);
            if (next == null) {
                return screen;
            }
            screen = start(next);
            onScreen.accept(screen);
        }
        settle(2000);
        return screen;
    }

    /** Types the phone and password on the login screen and taps the login button, as a user would. */
    public static void logIn(Activity login, String phone, String password) {
        ((android.widget.EditText) login.findViewById(com.android.yufuec.R.id.f_wallet_login_text)).setText(phone);
        ((android.widget.EditText) login.findViewById(com.android.yufuec.R.id.f_wallet_login_password)).setText(password);
        login.findViewById(com.android.yufuec.R.id.f_wallet_login_btn).performClick();
    }

    /**
     * Leaves the app in the state a successful login on the login screen leaves it in (what
     * FKLoginActivity stores from the UserManagerLogin.Req reply), for tests of screens behind the
     * login. The user must exist on the server stand-in.
     */
    public static void signIn(stubserver.WalletState.User user) {
        Application app = RuntimeEnvironment.getApplication();
        com.bradafen.wallet.utils.SharedPrefsUtil.saveLoginState(app,
                new com.bradafen.wallet.response.entity.UserLoginResponce(user.mobile, user.userId), true);
        com.bradafen.wallet.utils.SharedPrefsUtil.putString(app, "face_status", "face", "0");
        com.bradafen.wallet.utils.SharedPrefsUtil.putString(app, "msg_ext", "msg", user.realName == null ? "0" : "2");
        com.bradafen.wallet.utils.SharedPrefsUtil.putString(app, "pay_status", "status", user.payPassword == null ? "0" : "1");
        com.bradafen.wallet.utils.SharedPrefsUtil.putString(app, "private_key", "pky", "key" + user.userId);
        com.bradafen.wallet.utils.AppConfig.userId = user.userId;
    }

    /** A new user on the server stand-in, signed in: certified (李四), with the pay password 123456 and 1000 yuan of balance. */
    public static stubserver.WalletState.User payingUser(String phone) {
        stubserver.WalletState.User user = stubserver.WalletServer.start().state.addUser(phone, "abc12345");
        user.payPassword = "123456";
        user.balanceFen = 100000;
        user.realName = "李四";
        user.certNo = "110101199001011234";
        signIn(user);
        return user;
    }

    /** Launches the manifest's launcher activity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        if (intent.getComponent() == null) {
            throw new IllegalStateException("no activity for " + intent);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Allows the last permission request of the activity, as the user would. */
    public boolean allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return false;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Runs the main looper while background work goes on, until the app starts another activity or time runs out. */
    public Intent waitForNextStart(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                return next;
            }
            sleep(20);
        }
        return null;
    }

    /** Runs the main looper for a while, so that replies of background requests are handled. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            sleep(20);
        }
    }

    /**
     * Runs the main looper while background work goes on, until the condition holds or time runs out;
     * returns whether it holds.
     */
    public boolean await(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            settle(50);
        }
        return true;
    }

    /** Runs the app until the condition holds; fails the test, naming what did not come, when it does not. */
    public void until(String what, java.util.function.BooleanSupplier condition) {
        org.junit.Assert.assertTrue("no " + what + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                await(condition, 10000));
    }

    /** Runs the app until the screen shows each text (its server reply came); returns the screen. */
    public Activity awaitTexts(Activity screen, String... texts) {
        List<String> wanted = java.util.Arrays.asList(texts);
        until(wanted + " on the screen showing " + visibleTexts(screen), () -> visibleTexts(screen).containsAll(wanted));
        return screen;
    }

    /** The wallet's main screen, its home grid loaded from the server; its home registers the receiver of the modules' orders (ApplyNavigator). */
    public Activity mainScreen() {
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), com.bradafen.wallet.ui.FKMainActivity.class));
        android.widget.AdapterView<?> grid = main.findViewById(com.android.yufuec.R.id.home_grid);
        until("home grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return main;
    }

    /** Taps the function on the main screen's home grid, as the signed-in user would: the screen it opens. */
    public Intent openFunction(String name) {
        return pick(mainScreen().findViewById(com.android.yufuec.R.id.home_grid), name);
    }

    /** Taps the grid's cell showing the name and waits for the screen it opens (null: none). */
    public Intent pick(android.widget.AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (texts(cell).contains(name)) {
                grid.performItemClick(cell, i, i);
                return waitForNextStart(3000);
            }
        }
        throw new AssertionError("no function " + name);
    }

    /** Whether no loading dialog is up: the screens show one while a request is out and dismiss it at the reply. */
    public static boolean noDialogShowing() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing();
    }

    /** The screen the app opens next, which must be of the type, started. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Class<? extends T> type) {
        return (T) start(nextIntent(type));
    }

    /** The intent of the screen the app opens next, which must be of the type. */
    public Intent nextIntent(Class<? extends Activity> type) {
        Intent next = waitForNextStart(10000);
        org.junit.Assert.assertNotNull("no " + type.getSimpleName() + " opened; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), next);
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Runs the main looper, its clock faster than real time, until the app opens a screen of the
     * type (Activity: any), passing over the others it opens before: that screen's intent.
     */
    public Intent nextStartOf(Class<? extends Activity> type) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && (type == Activity.class || type.getName().equals(next.getComponent().getClassName()))) {
                return next;
            }
            sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " opened");
    }

    /** The login screen, opened as the app opens it for a user who is not logged in. */
    public Activity loginScreen() {
        return start(new Intent(RuntimeEnvironment.getApplication(), com.bradafen.wallet.person.FKLoginActivity.class));
    }

    /** The server refused: the app opens its shared error screen (FKErrorDialogActivity). */
    public void assertRefused() {
        nextIntent(com.bradafen.wallet.ui.FKErrorDialogActivity.class);
    }

    /** In the wallet's cashier, pays from the account balance with the pay password: the balance-pay screen, its payment sent. */
    public Activity payFromBalance(Activity cashier, String payPassword) {
        until("the cashier's balance", () -> ((TextView) cashier.findViewById(com.android.yufuec.R.id.payment_yuemoneytv)).length() > 0);
        cashier.findViewById(com.android.yufuec.R.id.yuezhifu_img).performClick();
        Activity balancePay = next(com.bradafen.wallet.pay.FKAccountBalancePayActivity.class);
        until("the balance", () -> ((TextView) balancePay.findViewById(com.android.yufuec.R.id.sdm_yue_jine)).length() > 0);
        type(balancePay, com.android.yufuec.R.id.sdm_yue_paypwd, payPassword);
        balancePay.findViewById(com.android.yufuec.R.id.sdm_yuepay_btn).performClick();
        return balancePay;
    }

    /** From the main screen: 消息, then 交易记录, once the message centre lists its kinds. */
    public Activity transactionRecords() {
        tap(mainScreen(), "消息");
        Activity messages = awaitTexts(next(com.bradafen.wallet.ui.FKAllMessageActivity.class), "交易记录");
        tap(messages, "交易记录");
        return next(com.bradafen.wallet.ui.FKMessageActivity.class);
    }

    /** Types the text into the screen's field, as a user would. */
    public static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts of the dialog shown last, if it is up. */
    public static List<String> dialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    /** Taps the button with the text in the dialog shown last. */
    public static void clickInDialog(String text) {
        View button = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        org.junit.Assert.assertNotNull("no " + text + " in " + dialogTexts(), button);
        button.performClick();
    }

    /** The texts a user sees on the activity, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a user sees in the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Taps the shown view with the text as a user would: it or its nearest parent that takes taps, else the list item holding it. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        org.junit.Assert.assertNotNull(text + " not shown: " + visibleTexts(activity), view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
    }

    /** The shown view under the given one whose text is the text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
