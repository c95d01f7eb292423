/*
 * Builds the personal-centre screen inside FKMainActivity. onCreateView inflates the layout and
 * injects the annotated views. initData then sets up the title bar and lets CardMenuUtils render
 * the account state and load the menu grid. The balance is queried only when CardMenuUtils reports
 * payment as enabled, or when the fragment is shown again while BaseActivity.payStatus is at least
 * 1. Clicks and grid taps are forwarded to the hosting activity, so getActivity() must return an
 * FKMainActivity.
 */
package com.bradafen.wallet.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.HomeAdapter;
import com.bradafen.wallet.api.AccountBalanceApi;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.cardmenu.CardMenuUtils;
import com.bradafen.wallet.cardmenu.PayHelper;
import com.bradafen.wallet.response.entity.AccountBalanceResponse;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKMyActivity;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.baselib.view.MyGridView;
import com.bratenix.platform.merchant.entity.HomeEntity;

import java.util.ArrayList;

/**
 * 个人中心
 *
 */
@SuppressLint("ShowToast")
public class PersonFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Assigned in initData from getActivity(). Every callback, click handler and onResume uses it,
     * so it is null until onCreateView has run.
     */
    private FKMainActivity mFKMainActivity;// 上下文对象

    private View view; // 创建view

    @ViewInject(R.id.btn_return)
    private ImageView btn_return; // 返回

    @ViewInject(R.id.home_moreimg)
    private ImageView home_moreimg;

    @ViewInject(R.id.renzhengimg)
    private ImageView renzhengimg; // 认证标志

    @ViewInject(R.id.my_realname_tv)
    private TextView my_realname_tv; // 真实姓名

    @ViewInject(R.id.my_phone_tv)
    private TextView my_phone_tv; // 手机号

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle; // 标题

    @ViewInject(R.id.person_money)
    private TextView person_money; // 当前余额

    @ViewInject(R.id.person_grid)
    private MyGridView person_grid;

    @ViewInject(R.id.is_show_yue)
    private RelativeLayout is_show_yue; // 是否显示余额

    /**
     * Created anew each time the entries callback fires, replacing any earlier adapter.
     */
    private HomeAdapter gridAdapter; // 底部按钮适配器

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.f_wallet_setting_layout, group, false);
        // Must run before initData, since every @ViewInject field stays null until xUtils injects
        // it.
        ViewUtils.inject(this, view);

        // 初始化页面
        initData();

        return view;
    }

    // 初始化页面
    private void initData() {
        // 中间有三角右侧箭头
        home_moreimg.setVisibility(View.VISIBLE);

        // 显示标题
        tvTitle.setVisibility(View.VISIBLE);

        tvTitle.setText("个人中心");

        // 没有返回按钮
        btn_return.setVisibility(View.GONE);

        // 得到活动对象
        mFKMainActivity = (FKMainActivity) getActivity();

        // 初始化提示对话框
        PayHelper.showResultToast(View.GONE, mFKMainActivity);

        // 实名认证视图处理
        CardMenuUtils.applyAccountState(mFKMainActivity, is_show_yue, renzhengimg, my_realname_tv, my_phone_tv,
                new CardMenuUtils.PaymentEnabledCallback() {
                    // This callback is the only path from initial setup to a balance query.
                    @Override
                    public void onPaymentEnabled() {
                        refreshBalance();
                    }
                });

        // 初始化首页按钮
        setupHomeGrid();

    }

    /**
     * 查询余额
     */
    private void refreshBalance() {
        // The query failing hides the balance row. A successful response goes through the code
        // check below.
        AccountBalanceApi.queryAccountBalance(mFKMainActivity, "001",
                new AccountBalanceApi.AccountBalanceCallback() {
                    @Override
                    public void onQueryFailed(String s) {
                        is_show_yue.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAccountBalanceLoaded(final AccountBalanceResponse response) {
                        if(null != response) {
                            // Only "0000000" counts as success. Any other code shows the server's
                            // description in a long toast and leaves the row's visibility
                            // unchanged. A null response does nothing at all.
                            if (response.getRespCode().equals("0000000")) {
                                is_show_yue.setVisibility(View.VISIBLE);
                                // The balance string is parsed as a double and divided by 100
                                // before formatting, e.g. "12345" becomes 123.45, which
                                // MoneyUtils.formatMoney formats and "￥" prefixes. A non-numeric
                                // string makes parseDouble throw NumberFormatException.
                                person_money.setText("￥" + MoneyUtils.formatMoney(Double.parseDouble(response.getBalance()) / 100));
                            } else {
                                Toast.makeText(mFKMainActivity, response.getRespDesc(), Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                });

    }

    // ==============底部按钮============
    private void setupHomeGrid() {
        // The grid stays without an adapter until the entries arrive through this callback.
        CardMenuUtils.loadHomeEntries(mFKMainActivity,
                new CardMenuUtils.EntriesCallback() {
                    @Override
                    public void onEntriesLoaded(ArrayList<HomeEntity> homeEntities) {
                        gridAdapter = new HomeAdapter(mFKMainActivity, homeEntities);
                        person_grid.setAdapter(gridAdapter);
                    }
                });

        // Set straight away, independently of when the adapter arrives; taps are forwarded by
        // position only.
        person_grid.setOnItemClickListener(this);
    }

    @OnClick({2131756606, 2131756499, 2131756500, 2131756504})
    @Override
    public void onClick(View v) {
        // Three view ids are handled; any other clicked view does nothing.
        switch (v.getId()) {
            // 认证
            case R.id.my_realname_tv:
                mFKMainActivity.runSecureAction(0);
                break;

            // 个人中心
            case R.id.gerenzhongxin_my:
                mFKMainActivity.openActivity(FKMyActivity.class);
                // The main activity is finished after FKMyActivity is opened, so it is removed
                // from the back stack.
                mFKMainActivity.finish();
                break;

            // 充值
            case R.id.person_recharge:
                // The activity's public enabled flag is set to true before runSecureAction(4)
                // runs, so that call sees the flag already set.
                mFKMainActivity.enabled = true;
                mFKMainActivity.runSecureAction(4);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the balance only on becoming visible and only when payStatus is 1 or more;
        // hiding the fragment triggers nothing.
        if (!hidden) {
            if (BaseActivity.payStatus >= 1) {
                refreshBalance();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume to re-apply the certification state to the same views; unlike
        // onHiddenChanged, it does not query the balance.
        CardMenuUtils.applyCertStatus(mFKMainActivity, is_show_yue, renzhengimg, my_realname_tv);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the tapped position is passed on; the adapter's entries are not read here.
        CardMenuUtils.onCardMenuClick(mFKMainActivity,position);
    }

}
