/*
 * Shows the ETC home screen: a banner carousel filled asynchronously and two grids of entries,
 * with a return button and the back key both running doOperation("1") and then exitApp(). On
 * create it reads merchant id, phone and platform code from the launching Intent and saves each
 * non-empty one to the "sptest" preferences. It then loads the banner, binds the return button and
 * fills the grids. initViews2 must run first, since the other steps use the views it binds.
 * selectedType is reset to -1 on create, resume and destroy, and is passed with every grid click
 * to EtcHomeDataUtils.onItemClick.
 */
package com.bradafen.etcsdk.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.adapter.BannerImageHolder;
import com.bradafen.etcsdk.adapter.GridAdapter;
import com.bradafen.etcsdk.model.GridItem;
import com.bradafen.etcsdk.response.EtcHomeBannerData;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.EtcHomeDataUtils;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.baselib.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Etc首页
 */
public class EtcHomeMainActivity extends BaseActivity {

    /**
     * Holds the editor created for the last preference that initViews2 stored; it stays null when
     * no extra was saved, so onDestroy skips the clear.
     */
    SharedPreferences.Editor prefsEditor;
    private ArrayList<GridItem> items;

    private MyGridView homeGrid;

    private MyGridView carOwnersGrid;
    private ConvenientBanner banner;
    private GridAdapter homeAdapter;
    private GridAdapter carOwnersAdapter;

    /**
     * Passed unchanged with each grid click; this class only ever assigns -1 to it.
     */
    private int selectedType;

    private ImageView backButton;

    private TextView titleRight;

    private String merchantUserId;// 商户号
    private String phone = "";// 手机号
    private String platformCode = "";// 标识调用的平台

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yufuetc_home);
        LogUtils.i("TAG", "YufuetcHomeActivity");
        initViews2();
        loadBanner();
        bindBackButton();
        setupGrids();
    }

    /**
     * 加载banner
     */
    private void loadBanner() {
        // The carousel is configured only inside onSuccess, after the "1" banner request answers,
        // so until then the banner view shows no pages.
        EtcHomeDataUtils.getBannerList(this, "1", new EtcHomeDataUtils.CallBack() {
            @Override
            public void onSuccess(final List<EtcHomeBannerData> banners) {
                banner.setCanLoop(true);
                // Each page is drawn by a BannerImageHolder from the returned list; the carousel
                // loops, shows centred dot indicators and turns every 2000 ms.
                banner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new BannerImageHolder();
                            }
                        }, banners).setPointViewVisible(true)
                        .setPageIndicator(new int[]{R.drawable.banner_normal, R.drawable.banner_select})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .startTurning(2000)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // position indexes the banners list captured by this callback, so
                                // a tap opens the link address of the page shown, with 2 as the
                                // extra argument.
                                EtcHomeDataUtils.openYufuetcBuyCardActivity(EtcHomeMainActivity.this,
                                        banners.get(position).getLinkAddress(), 2);
                            }
                        });
            }
        });
    }


    private void initViews2() {

        // Reset before anything else so a fresh screen starts with -1.
        selectedType = -1;

        banner = (ConvenientBanner) findViewById(R.id.etc_home_top);
        backButton = (ImageView) findViewById(R.id.etc_btn_return);
        homeGrid = (MyGridView) findViewById(R.id.fketc_home_grid);
        carOwnersGrid = (MyGridView) findViewById(R.id.carOwnersDivision);

        titleRight = (TextView) findViewById(R.id.etc_title_right_tv);
        titleRight.setVisibility(View.GONE);

        // Every extra below is stored under its own key in this private "sptest" file, with the
        // same key spelling as the Intent extra.
        SharedPreferences shared = getSharedPreferences("sptest",
                Context.MODE_PRIVATE);
        /**
         * 商户号处理*
         */
        if (getIntent().hasExtra("mechantUserid")) {
            // getExtras() is non-null here because hasExtra returned true; a null or empty value
            // is read but not saved.
            merchantUserId = getIntent().getExtras().getString("mechantUserid");

            if (!TextUtils.isEmpty(merchantUserId)) {
                prefsEditor = shared.edit();
                prefsEditor.putString("mechantUserid", merchantUserId);
                // commit() writes synchronously, so the value is on disk before the next extra is
                // handled.
                prefsEditor.commit();
            }
        }

        /** 手机号的情况 **/
        if (getIntent().hasExtra("phone")) {
            phone = getIntent().getExtras().getString("phone");

            // Unlike the other extras, a present but empty or null phone reports code "3" through
            // doOperation instead of being ignored; a missing phone extra does neither.
            if (!TextUtils.isEmpty(phone)) {
                prefsEditor = shared.edit();
                prefsEditor.putString("phone", phone);
                prefsEditor.commit();
            } else {
                // 空手机号
                doOperation("3", "手机号不能为空");
            }
        }

        /** 平台接口调用识别情况 **/
        if (getIntent().hasExtra("platFromCode")) {
            platformCode = getIntent().getExtras().getString("platFromCode");

            if (!TextUtils.isEmpty(platformCode)) {
                prefsEditor = shared.edit();
                prefsEditor.putString("platFromCode", platformCode);
                prefsEditor.commit();
            }
        }
    }

    private void setupGrids() {
        // 设置GridView的selector
        homeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        carOwnersGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Each grid gets its own adapter over the list returned by EtcHomeDataUtils at this
        // moment.
        homeAdapter = new GridAdapter(this, EtcHomeDataUtils.getList());
        carOwnersAdapter = new GridAdapter(this, EtcHomeDataUtils.getCarOwnersDivisionList());

        homeGrid.setAdapter(homeAdapter);
        carOwnersGrid.setAdapter(carOwnersAdapter);

        homeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is looked up in a new getList() result, not the adapter's list,
                // so position only matches while getList keeps returning items in the same order.
                EtcHomeDataUtils.onItemClick(EtcHomeMainActivity.this,
                        EtcHomeDataUtils.getList().get(position), selectedType);
            }
        });

        carOwnersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EtcHomeDataUtils.onItemClick(EtcHomeMainActivity.this,
                        EtcHomeDataUtils.getCarOwnersDivisionList().get(position), selectedType);
            }
        });
    }

    public void bindBackButton() {

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reports code "1" before leaving, the same sequence the back key runs.
                doOperation("1");
                exitApp();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (prefsEditor != null) {
            prefsEditor.clear();
        }

        selectedType = -1;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // After doOperation and exitApp the event still reaches super.onKeyDown, so
                // default back handling also runs.
                doOperation("1");
                exitApp();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every return to the screen, so a click after coming back passes -1.
        selectedType = -1;
    }
}
