/*
 * Base screen class that prepares shared services for each activity on creation. It also offers
 * helpers the screens call: requests with a loading dialog, fragment switching, navigation,
 * toasts, stored user data and keyboard dismissal. onCreate runs initThirdParty before
 * initInstallOf, because initInstallOf may start location, which uses the location helper and city
 * lookup that initThirdParty creates. Location results, the login flag and the pay status are kept
 * in static fields, so every activity sees the last value any of them wrote. Each activity has at
 * most one loading dialog: baseShowDialog creates it only when none is up, and baseDissmissDialog
 * dismisses it and clears the field.
 */
package com.bradafen.wallet.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.igexin.sdk.PushManager;
import com.bradafen.common.encrypt.WalletEncryptUtils;
import com.bradafen.wallet.activity.ActivityStack;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.data.CityDao;
import com.bradafen.wallet.entity.City;
import com.bradafen.wallet.entity.GiftCard;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.response.entity.IsLoginResponse;
import com.bradafen.wallet.response.entity.UserLoginResponce;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;
import com.bradafen.wallet.ui.FKAdvertisementActivity;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKSearchAroundActivity;
import com.bradafen.wallet.ui.FKWelcomeActivity;
import com.bradafen.wallet.utils.AMapLocationHelper;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.CommonUtils;
import com.bradafen.wallet.utils.FormValidator;
import com.bradafen.wallet.utils.FragmentFactory;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.NetworkUtils;
import com.bradafen.wallet.utils.ActivityNavigator;
import com.bradafen.wallet.utils.PassGuardHelper;
import com.bradafen.wallet.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Activity that all activities extend.
 * Provides: navigation and fragment utilities, passguard integration, login state checking,
 * location and city lookup, loading dialog and toast display.
 */
@SuppressLint({"Registered", "NewApi"})
public class BaseActivity extends FragmentActivity {

    public boolean showing;
    // Holds at most one fragment, the one display last put on screen; it stays null until the
    // first non-null display call, which is how display tells its first call from later ones.
    private List<Fragment> currentFragList;
    // Null whenever no loading dialog is up; baseShowDialog and baseDissmissDialog use this to
    // avoid stacking or double-dismissing dialogs.
    private Dialog dialog;

    // Shared by all activities; stays 0 until a successful getPayStatusInfo parses the server's
    // open-payment status into it.
    public static int payStatus = 0;
    public static GiftCard giftCard = null;

    public FormValidator toastUtils;

    public UserManagerPayStatusRsp managerPayStatusRsp;

    // Built in initThirdParty with HTML escaping off, so request and response JSON keep characters
    // such as <, > and = as written instead of turning them into unicode escapes.
    public Gson gson;

    public boolean isMustLogin = true;
    public static boolean isCanclePay = false;

    // Null in the welcome, advertisement and error dialog activities, where initInstallOf skips
    // creating it.
    public PassGuardHelper passGuardEridUtils;

    private CityDao cityManager;

    // Last location fix, shared by all activities and written only by the startLocation callback,
    // so these hold 0 or null until a fix arrives.
    public static double geoLng;
    public static double geoLat;
    public static String address;
    public static City city;

    public AMapLocationHelper apiAMapLocationUtils;
    // Shared login flag across activities, written by doRequestIsLogin.
    public static boolean isLogin = false;

    // ==================== Lifecycle ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.e("TAG", "ClassName:" + this.getClass().getName());

        // Android requires requestWindowFeature before any content is added to the window, so this
        // call must stay ahead of any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Order matters: initInstallOf may start location, which uses the location helper and city
        // lookup created in initThirdParty.
        initThirdParty();
        initInstallOf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still attached when the activity is destroyed would leak its window; clearing
        // the field also stops later dismiss calls from touching it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        cancelToast();
        // The helper exists only where initInstallOf created it, hence the null check.
        if (passGuardEridUtils != null) {
            passGuardEridUtils.release();
        }
        // Pairs with the addActivity call made in initThirdParty.
        ActivityStack.removeActivity(this);
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume calls are paired around each time the activity is in the
        // foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    // ==================== Initialization ====================

    private void initInstallOf() {
        // PassGuard setup is skipped for the three entry and error screens; location is started
        // only on the welcome, main and search-around screens, and only when a network is
        // connected at creation time.
        if (!(this instanceof FKWelcomeActivity)
                && !(this instanceof FKAdvertisementActivity)
                && !(this instanceof FKErrorDialogActivity)) {
            passGuardEridUtils = new PassGuardHelper(this);
            passGuardEridUtils.init(getDeviceId_2());
        }
        if (this instanceof FKWelcomeActivity
                || this instanceof FKMainActivity
                || this instanceof FKSearchAroundActivity) {
            if (isNetworkConnected(this)) {
                startLocation();
            }
        }
    }

    private void initThirdParty() {
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        PushManager.getInstance().initialize(getApplicationContext());
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        gson = builder.create();
        ActivityStack.addActivity(this);
        AppConfig.deviceId = AppConfig.SERVICE_NAME = AppConfig.SERVICE_ID = AppConfig.SERVICE_CODE
                = AppConfig.REQUEST_HEAD = AppConfig.requestVersion = CommonUtils.getDeviceId(this);
        toastUtils = new FormValidator(this);
        // The signing key comes from the private_key preference file; when it is absent, the
        // existing WalletEncryptUtils.signKey is kept rather than overwritten with null.
        String signKey = SharedPrefsUtil.getString2(this, "private_key", "pky");
        if (signKey != null) {
            WalletEncryptUtils.signKey = signKey;
        }
        CommonUtils.getVersion(this);
        cityManager = new CityDao(this);
        apiAMapLocationUtils = new AMapLocationHelper();
    }

    private void startLocation() {
        apiAMapLocationUtils.startLocation(this, new AMapLocationHelper.LocationListener() {
            @Override
            public void onLocationResult(double latitude, double longitude, String apiAddress, String cityName) {
                LogUtils2.e("error", "latitude=" + latitude + ",longitude=" + longitude
                        + ",apiAddress=" + apiAddress + ",cityName=" + cityName);
                // The callback overwrites the shared location fields and AppConfig.cityName, then
                // resolves city from that name through CityDao, so city follows each new cityName.
                geoLat = latitude;
                geoLng = longitude;
                address = apiAddress;
                AppConfig.cityName = cityName;
                city = cityManager.findCityByName(AppConfig.cityName);
            }
        });
    }

    // ==================== Authentication ====================

    /**
     * 判断是否已经登录
     */
    private void doRequestIsLogin() {
        RequestBaseEntity params = new RequestBaseEntity(
                CommonUtils.getDeviceId(BaseActivity.this),
                "IsLogin.Req");

        UserHttpTask checkLoginTask = new UserHttpTask(
                new ActivityResultView(BaseActivity.this) {
                    @Override
                    public void setErrorData(String errorCode, String respInfo) {

                    }

                    @Override
                    public void setConnectDesc(String conDesc) {

                    }

                    @Override
                    public void setNoData(String noStr) {

                    }

                    @Override
                    public void setOKData(String okStr) {
                        LogUtils2.i("TAG", "doRequestIsLogin--->" + okStr);
                        IsLoginResponse isLoginResponse = gson
                                .fromJson(okStr, IsLoginResponse.class);
                        // Only a 0000000 response changes isLogin: an isExist of 1 sets it, and
                        // any other value clears it; failed requests leave the previous value.
                        if (isLoginResponse.getRespCode().equals("0000000")) {
                            if ("1".equals(isLoginResponse.getIsExist())) {
                                isLogin = true;
                            } else {
                                isLogin = false;
                            }
                        }
                    }
                });
        checkLoginTask.execute(gson.toJson(params));
    }

    // ==================== PassGuard ====================

    public void resigerInvalidTimeHander(PassGuardEdit... passEdits) {
        // Both PassGuard helpers dereference passGuardEridUtils, so they must not be called from
        // the screens where initInstallOf skipped creating it.
        passGuardEridUtils.resigerInvalidTimeHander(passEdits);
    }

    public void setPassGuardKeyBoard(PassGuardEdit passEdit, int maxLength,
                                      boolean isNumkeyBoard) {
        passGuardEridUtils.setPassGuardKeyBoard(passEdit, maxLength, isNumkeyBoard);
    }

    // ==================== User Data ====================

    public String getCertStatus() {
        // Reads back the auth level that getPayStatusInfo stores as a decimal string under
        // msg_ext/msg; CardMenuUtils parses it as an int.
        return SharedPrefsUtil.getString2(this, "msg_ext", "msg");
    }

    public String getClientid() {
        return PushManager.getInstance().getClientid(getApplicationContext());
    }

    public String getDeviceId_2() {
        return CommonUtils.getDeviceId(this);
    }

    // The same device id under the names the screens and apis call it by.
    public String getDeviceIdentifier() {
        return getDeviceId_2();
    }

    public String getDeviceIdValue() {
        return getDeviceId_2();
    }

    public String getRequestDeviceId() {
        return getDeviceId_2();
    }

    public String getClientDeviceId() {
        return getDeviceId_2();
    }

    public String getLoginPhoneNumbers() {
        // Calls getMobileNum without a null check, so it needs a stored login user;
        // getLoginUserIds instead returns null when none is stored.
        return SharedPrefsUtil.getLoginUser(this).getMobileNum();
    }

    public UserLoginResponce getLoginUser() {
        return SharedPrefsUtil.getLoginUser(this);
    }

    public String getLoginUserIds() {
        return SharedPrefsUtil.getLoginUser(this) != null
                ? SharedPrefsUtil.getLoginUser(this).getUserId() : null;
    }

    public String getPayStatus() {
        // Reads the open-payment status string that getPayStatusInfo stores under
        // pay_status/status.
        return SharedPrefsUtil.getString2(this, "pay_status", "status");
    }

    // ==================== API Call (BaseRequest) ====================

    /**
     * Generic API call with loading dialog.
     */
    public void BaseRequest(String json, final ActivityResultView resultView) {
        // Shows the loading dialog but never dismisses it; the resultView callbacks must call
        // baseDissmissDialog, or the dialog stays up.
        baseShowDialog();
        UserHttpTask alypayTask = new UserHttpTask(resultView);
        alypayTask.execute(json);
    }

    // ==================== Navigation ====================

    public void openActivity(Class<?> clazz) {
        ActivityNavigator.openActivity(this, clazz, null, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        ActivityNavigator.openActivity(this, clazz, bundle, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle, Uri uri) {
        ActivityNavigator.openActivity(this, clazz, bundle, uri);
    }

    public void mfinish() {
        ActivityStack.removeActivity(this);
    }

    // ==================== Fragment Management ====================

    public void display(Fragment fragment, String str, int i) {
        // A null fragment is ignored. The first call adds the fragment into container i with tag
        // str. Later calls with a different fragment hide the current one, then show the new one
        // if it is already added but hidden, or load it otherwise. Passing the fragment that is
        // already current does nothing.
        if (fragment != null) {
            if (currentFragList == null) {
                FragmentFactory.addFragment(this, fragment, i, str);
                currentFragList = new ArrayList<Fragment>();
                currentFragList.add(fragment);
            } else {
                if (currentFragList.get(0) != fragment) {
                    FragmentFactory.hideFragment(this, currentFragList.get(0));
                    if (fragment.isAdded() && !fragment.isVisible()) {
                        FragmentFactory.showFragment(this, fragment);
                    } else {
                        FragmentFactory.loadFragment(this, fragment, i, str);
                    }
                    currentFragList.clear();
                    currentFragList.add(fragment);
                }
            }
        }
    }

    public void addOtherFragment(Fragment fragment) {
        if (fragment != null) {
            // Always targets the update_layout container, unlike display, and does not touch
            // currentFragList.
            FragmentFactory.addFragment(this, fragment, R.id.update_layout);
        }
    }

    // ==================== Loading Dialog ====================

    public void baseDissmissDialog() {
        // Dismisses only when a dialog is up and the activity is alive and not finishing;
        // otherwise the field is left as it is.
        if (CommonUtils.isActivityAlive(this) && dialog != null && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void baseShowDialog() {
        // A second call while a dialog is showing does nothing, so overlapping requests share one
        // dialog.
        if (!isFinishing() && dialog == null) {
            dialog = CommonUtils.createLoadingDialog(this);
            dialog.show();
        }
    }

    // ==================== Network ====================

    public boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    // ==================== Keyboard Management ====================

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, a touch outside the focused EditText hides the soft keyboard before
        // normal dispatch. Other actions go to the window first and fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // Returns true only when v is an EditText and the touch lies outside its window bounds or on
    // their edge. Example: a field at (100, 200) sized 300×50 spans x 100–400 and y 200–250, so a
    // touch at (50, 220) returns true and one at (150, 220) returns false.
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] arr = {0, 0};
            v.getLocationInWindow(arr);
            int left = arr[0];
            int top = arr[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return event.getX() <= left || event.getX() >= right
                    || event.getY() <= top || event.getY() >= bottom;
        }
        return false;
    }

    // ==================== Toast ====================

    public void showToast(String msg) {
        // toastUtils is created in initThirdParty during onCreate, so these null checks only
        // matter for calls made before that.
        if (toastUtils != null) {
            toastUtils.showToast(msg);
        }
    }

    public void showToast(String msg, int len) {
        if (toastUtils != null) {
            toastUtils.showToast(msg, len);
        }
    }

    public void cancelToast() {
        if (toastUtils != null) {
            toastUtils.cancelToast();
        }
    }

    // ==================== Pay Status ====================

    /**
     * 查询用户实名字段
     */
    public void getPayStatusInfo(final boolean showDialog) {
        RequestBaseEntity params = new RequestBaseEntity(this.getDeviceId_2(),
                "QueryUserInfo.Req");
        // The dialog is shown only when showDialog is set. The request is sent directly rather
        // than through BaseRequest, which always shows one.
        if (showDialog) {
            baseShowDialog();
        }
        LogUtils2.i("TAG", "getPayStatusInfo--->" + gson.toJson(params));

        // Every outcome dismisses the dialog; when showDialog was false, dialog is null and the
        // dismiss does nothing.
        new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setConnectDesc(String conDesc) {
                baseDissmissDialog();
            }

            @Override
            public void setErrorData(String errorCode, String respInfo) {
                baseDissmissDialog();
            }

            @Override
            public void setNoData(String noStr) {
                baseDissmissDialog();
            }

            @Override
            public void setOKData(String okStr) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "getPayStatusInfo--->" + okStr);
                managerPayStatusRsp = gson.fromJson(okStr,
                        UserManagerPayStatusRsp.class);
                // Only a 0000000 response updates state. Both fields are parsed as integers and
                // stored back as decimal strings. For example, OpenPaymentStatus "1" and
                // PayAuthLevel "2" leave payStatus at 1 and store "2" under msg_ext/msg and "1"
                // under pay_status/status. A non-numeric value throws NumberFormatException.
                if (managerPayStatusRsp.getRespCode().equals("0000000")) {
                    payStatus = Integer.parseInt(managerPayStatusRsp
                            .getOpenPaymentStatus());
                    int msgExt = Integer.parseInt(managerPayStatusRsp
                            .getPayAuthLevel());
                    LogUtils2.e("---------------------",
                            msgExt + "~~~~~~~~~~~~~~~~" + payStatus);
                    SharedPrefsUtil
                            .putString(BaseActivity.this, "msg_ext", "msg", ""
                                    + msgExt);
                    SharedPrefsUtil.putString(BaseActivity.this, "pay_status",
                            "status", "" + payStatus);
                }
            }
        }).execute(gson.toJson(params));
    }
}
