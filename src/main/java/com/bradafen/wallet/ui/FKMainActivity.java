/*
 * Hosts the wallet main screen, which swaps three tab fragments into one frame and keeps one tab
 * image highlighted. onCreate injects views, stores display metrics, builds the float menu and the
 * pay-password verifier, and shows the home tab. It then lets the launching intent's "index" extra
 * pick another tab. Tab clicks go through switchTab. Password-guarded actions run only after the
 * verifier confirms. The lifecycle callbacks save the start date, manage the location client and
 * refresh pay status.
 */
package com.bradafen.wallet.ui;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.yufuec.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uuch.adlibrary.utils.DisplayUtils;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.buy.FKRechargeActivity;
import com.bradafen.wallet.cardmenu.FukaManager;
import com.bradafen.wallet.person.FKPhoneFindActivity;
import com.bradafen.wallet.person.FKResetPayPwdActivity;
import com.bradafen.wallet.person.FKUpdatePayPwdActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.utils.BackKeyUtils;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.FragmentFactory;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.bradafen.wallet.utils.StatusBarHelper;
import com.yw.game.floatmenu.FloatItem;
import com.yw.game.floatmenu.FloatMenuController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @describe:   钱包主页面
 */
public class FKMainActivity extends BaseActivity implements View.OnClickListener {
    // 悬浮菜单控制器
    private FloatMenuController floatMenu;
    /**
     * Bound by ViewUtils.inject in onCreate, so this and the other injected views are null before
     * that call.
     */
    @ViewInject(R.id.tv_shanghu)
    public ImageView merchantTab;
    @ViewInject(R.id.tv_caifu)
    private ImageView walletTab;
    @ViewInject(R.id.tv_zhuye)
    private ImageView homeTab;
    // 支付密码校验器
    private ConfirmDialog verifier;
    // 上次启动的日期
    String lastStartDate;
    public boolean enabled;
    // 快捷菜单
    ArrayList<FloatItem> menuItems = new ArrayList<>();
    // 主页
    String homeTitle = "首页";
    // 客服
    String serviceTitle = "客服";
    // 消息
    String messageTitle = "消息";
    // 菜单标题名称
    String[] menuTitles = new String[]{homeTitle, serviceTitle, messageTitle};
    /**
     * Only two icons are listed, and onCreate sizes its loop by this array, so only the first two
     * of the three menuTitles get a float item.
     */
    private int[] menuIcons = new int[]{R.drawable.icon_home_around, R.drawable.icon_home_pay};
    // 首页的标志
    boolean homeSelected = false;

    /**
     * Fetches the fragment for the tag, displays it in frame_layout, then highlights the given tab
     * image. The same tag, view and drawable triple is used here and in handleIntentIndex, so the
     * two stay in step.
     */
    private void switchTab(String tag, View view, int resId) {
        Fragment fragment = FragmentFactory.getFragment(getSupportFragmentManager(), tag);
        display(fragment, tag, R.id.frame_layout);
        setTabBackgrounds(view, resId);
    }

    /**
     * 初始化屏幕的尺寸
     */
    private void initDisplayMetrics() {
        // Copies the current metrics into static DisplayUtils fields so that other code can read
        // the screen size. The dp sizes are derived from the pixel sizes through px2dp.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        DisplayUtils.density = metrics.density;
        DisplayUtils.densityDpi = metrics.densityDpi;
        DisplayUtils.screenWidth = metrics.widthPixels;
        DisplayUtils.screenHeight = metrics.heightPixels;
        DisplayUtils.screenWidthDp = DisplayUtils.px2dp(getApplicationContext(), metrics.widthPixels);
        DisplayUtils.screenHeightDp = DisplayUtils.px2dp(getApplicationContext(), metrics.heightPixels);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupStatusBar() {
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarHelper.setStatusBarColor(this, com.bradafen.etcsdk.R.color.f_textview1_color);
    }

    /**
     * 根据 intent 传入的 index 判断tab的位置
     */
    private void handleIntentIndex() {
        // Defaults to 0 when the extra is absent. No case matches 0 or any value above 3, so the
        // home tab chosen just before in onCreate stays selected.
        int index = getIntent().getIntExtra("index", 0);
        switch (index) {
            // 商户特惠
            case 1:
                switchTab("around", merchantTab, R.drawable.shanghu_dianji);
                break;
            // 卡包
            case 2:
                // The float menu is shown only for the home tab here. Unlike the click path,
                // homeSelected is left unchanged.
                if (floatMenu != null) {
                    floatMenu.show();
                }
                switchTab("home", homeTab, R.drawable.zhuye_dianji);
                break;
            // 钱包
            case 3:
                switchTab("settings", walletTab, R.drawable.wode_dianji);
                break;
        }
    }


    private void setTabBackgrounds(View view, int rid) {
        // Resets all three tabs to their plain images before highlighting the chosen one.
        // Reversing the order would let the reset overwrite the highlight.
        merchantTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shanghu));
        walletTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.wode));
        homeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuye));
        view.setBackgroundDrawable(getResources().getDrawable(rid));
    }


    /**
     * 需要验证支付密码的业务
     *
     * @param action
     */
    public void runSecureAction(final int action) {
        // verifier is created in onCreate, so this must not run before it. The action is
        // dispatched only on confirm. Cancel does nothing, as does any action other than 1 to 5.
        verifier.verify(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {

                switch (action) {
                    case 1:// 修改支付密码
                        openActivity(FKUpdatePayPwdActivity.class);
                        break;
                    case 2:// 重置支付密码
                        openActivity(FKResetPayPwdActivity.class);
                        break;
                    case 3:// 付款码
                        FukaManager.loadFukaList(FKMainActivity.this);
                        break;
                    case 5:// 我的订单
                        // Orders open only with a network connection; otherwise a toast asks the
                        // user to retry.
                        if (isNetworkConnected(FKMainActivity.this)) {
                            FukaManager.openOrders(FKMainActivity.this);
                        } else {
                            showToast("网络异常,请稍后重试");
                        }
                        break;
                    case 4:// 智通卡充值
                        BuyCardParam buyCardParam = new BuyCardParam();
                        buyCardParam.setYufuCardType("0");// 0:智通卡   1：加油卡
                        // Flags 8 and the fromTag are passed through to the recharge screen inside
                        // the serialized param.
                        buyCardParam.setFlags(8);
                        buyCardParam.setFromTag("PersonFragment");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("buyCardParam", buyCardParam);
                        openActivity(FKRechargeActivity.class, bundle);
                        break;

                }
            }

            @Override
            public void onCancel() {
            }

        });
    }

    @OnClick({R.id.update_loginpwd, R.id.update_paypwd, R.id.reset_paypwd, R.id.tv_shanghu,
            R.id.tv_zhuye, R.id.tv_caifu})
    @Override
    public void onClick(View v) {
        // Login-password change opens directly, while both pay-password cases go through
        // runSecureAction and its password check.
        switch (v.getId()) {
            case R.id.sliding_logo_tv://账户设置
                showToast("账户设置");
                break;
            case R.id.update_loginpwd://修改登录密码
                Bundle bundle = new Bundle();
                bundle.putInt("findType", 3);// 1:findLoginPwd/findPayPwd 2:reviceCard 3:updateLoginPwd
                openActivity(FKPhoneFindActivity.class, bundle);
                break;
            case R.id.update_paypwd://修改支付密码
                runSecureAction(1);
                break;
            case R.id.reset_paypwd://重置支付密码
                runSecureAction(2);
                break;
            case R.id.tv_shanghu:// 商户特惠
                homeSelected = false;
                switchTab("around", merchantTab, R.drawable.shanghu_dianji);
                break;
            case R.id.tv_zhuye:// 首页
                // homeSelected is true only after a click on the home tab; the other two tabs
                // clear it.
                homeSelected = true;
                if (floatMenu != null) {
                    floatMenu.show();
                }
                switchTab("home", homeTab, R.drawable.zhuye_dianji);
                break;
            case R.id.tv_caifu:// 我的钱包
                homeSelected = false;
                switchTab("settings", walletTab, R.drawable.wode_dianji);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_main_layout);
        // Must follow setContentView, because injection looks up the annotated views and click ids
        // in the inflated layout.
        ViewUtils.inject(this);
        Fresco.initialize(this);
        // 初始化屏幕的尺寸
        initDisplayMetrics();
        setupStatusBar();// 设置状态栏颜色及风格
        // 记录启动的日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Stores the date as year-month-day with hyphens. onPause and onDestroy write it to shared
        // preferences.
        lastStartDate = format.format(new Date());
        // 加载的时候封装所有的item
        for (int i = 0; i < menuIcons.length; i++) {
            // Each item pairs a title and an icon with the same index. This relies on menuTitles
            // having at least as many entries as menuIcons.
            FloatItem item = new FloatItem(menuTitles[i], 0x99000000, 0x99000000,
                    BitmapFactory.decodeResource(getResources(), menuIcons[i]), "0");
            menuItems.add(item);
        }
        floatMenu = new FloatMenuController(this, menuItems);
        verifier = new ConfirmDialog(this, true);
        // 设置首页为默认
        switchTab("home", homeTab, R.drawable.zhuye_dianji);
        // The first pay-status load runs with showing set to true and the argument true. onRestart
        // reloads with both set to false.
        showing = true;
        getPayStatusInfo(true);

        // 根据 intent 传进来的参数判断tab的位置
        handleIntentIndex();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes the same key as onPause, so the saved date survives even if only one of the two
        // callbacks runs.
        SharedPrefsUtil.saveString(this, "LastStartTime", "startTime", lastStartDate);
        if (apiAMapLocationUtils.locationClient != null) {
            apiAMapLocationUtils.locationClient.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //回退事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is not called and false is returned for every key, so the activity's default
            // key handling is skipped. The event is reported as not consumed.
            BackKeyUtils.handleBack(this);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("menu", "onPause");
        SharedPrefsUtil.saveString(this, "LastStartTime", "startTime", lastStartDate);
        // Location updates are stopped only while a network connection is reported, and only if a
        // location client exists.
        if (isNetworkConnected(this)) {
            if (apiAMapLocationUtils.locationClient != null) {
                apiAMapLocationUtils.locationClient.stopLocation();
            }
        }
    }

    /**
     * 回到前台时重新获取支付状态
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Pay status is refreshed only with a network connection; without one, a toast is shown
        // and nothing is reloaded.
        if (isNetworkConnected(FKMainActivity.this)) {
            showing = false;
            getPayStatusInfo(false);
        } else {
            showToast("当前无网络连接");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("menu", "onResume");
    }
}
