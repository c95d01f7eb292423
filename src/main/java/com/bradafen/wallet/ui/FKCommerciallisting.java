/*
 * Shows a paged list of merchants from a remote merchant API, with a type filter popup, an area
 * picked on another screen and a free-text search. There are two modes, and both fill the same
 * adapter. The nearby mode uses loadMerchants, paged by pageNumber and counted by loadedCount and
 * totalCount. The search mode uses searchMerchants, paged by searchPage and counted by
 * searchLoadedCount and searchTotalCount. searchMode chooses which mode onLoadMore continues. Each
 * reload clears the adapter's rows and resets that mode's page and count, and each successful
 * response appends its rows. Tapping a row opens a map screen with the merchant and the user's
 * coordinates, and back goes to a screen chosen by the "flag" extra.
 */
package com.bradafen.wallet.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.CommercialListAdapter;
import com.bradafen.wallet.adapter.GridAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.card.FKFukaMainActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bratenix.platform.merchant.Api.MerChantApi;
import com.bratenix.platform.merchant.entity.CityOrArea;
import com.bratenix.platform.merchant.entity.CustomInfo;
import com.bratenix.platform.merchant.entity.CustomInfoByMap;
import com.bratenix.platform.merchant.entity.CustomInfoResponceChildItem;
import com.bratenix.platform.merchant.entity.HomeEntity;
import com.bratenix.platform.merchant.utils.MerChantSoapUtils;
import com.bratenix.platform.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class FKCommerciallisting extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.et_search)
    private EditText searchEdit;
    /**
     * A new GridAdapter is built from typeNames each time the type popup opens.
     */
    GridAdapter gridAdapter;
    @ViewInject(R.id.f_card_commercial_search)
    private RelativeLayout searchLayout;
    @ViewInject(R.id.filter_type)
    private TextView typeFilterText;
    @ViewInject(R.id.filter_area)
    private TextView areaFilterText;
    @ViewInject(R.id.f_card_commercial_iv1)
    private ImageView arrowImage1;
    @ViewInject(R.id.f_card_commercial_iv2)
    private ImageView arrowImage2;
    @ViewInject(R.id.f_card_commercial_iv3)
    private ImageView arrowImage3;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.commercial_list)
    private XListView listView;
    @ViewInject(com.bradafen.purchase.R.id.title_right_bt2)
    private ImageView titleRightButton;

    private MerChantApi merChantApi;
    private PopupWindow filterPopup;
    private ArrayList<HomeEntity> typeList;
    private List<String> typeNames;
    private HomeEntity homeItem;
    private CommercialListAdapter listAdapter;
    private GridView mGridView;
    /**
     * merchantItems holds only the latest page returned by loadMerchants, because each response
     * replaces it. It is what the title map button sends.
     */
    private ArrayList<CustomInfoResponceChildItem> merchantItems = new ArrayList<CustomInfoResponceChildItem>();
    /**
     * adapterItems is handed to the adapter at construction; after that, the rows are read and
     * cleared through listAdapter.getList().
     */
    private ArrayList<CustomInfoResponceChildItem> adapterItems = new ArrayList<CustomInfoResponceChildItem>();
    /**
     * pageNumber is the zero-based page sent with the nearby query. showNumCustomInfoByMap is the
     * page size, sent as the string "10".
     */
    private int pageNumber = 0;
    private String showNumCustomInfoByMap = "10";
    /**
     * This is the default city id. onCreate replaces it with city.getCityId() only when the
     * network is up and city is non-null.
     */
    private String cityId = "13"; // 北京

    /**
     * The area id stays empty until an area is picked in applyAreaResult.
     */
    private String areaIdCustomInfoByMap = ""; // 地区id

    /**
     * The merchant type is "0" until a homeItem extra or a grid pick sets a store id.
     */
    private String customTypeCustomInfoByMap = "0";
    private String sortType = "0";// 排序
    private double longitude, latitude;
    /**
     * onLoadMore compares these counts to decide whether another page exists. For example, with a
     * total of 23 and pages of 10, pages 0, 1 and 2 bring loadedCount to 23, and 23 >= 23 stops
     * further requests.
     */
    private int loadedCount = 0, searchLoadedCount = 0;
    private int totalCount = 0, searchTotalCount = 0;
    private String searchText;
    private int searchPage = 0;
    private boolean searchMode = false;
    /**
     * Read from the "flag" extra, with -1 when the extra is absent. goBack uses it to choose where
     * back leads.
     */
    private int flag; // 标识从那个页面进入的

    @OnClick({R.id.tv_search, R.id.f_card_commercial_relative1,
            R.id.btn_return, com.bradafen.purchase.R.id.title_right_bt2, R.id.f_card_commercial_relative3})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Empty input only shows a toast; the mode, the rows and the counters are left
                // unchanged.
                searchText = searchEdit.getText().toString();
                if (TextUtils.isEmpty(searchText)) {
                    showToast("请输入要搜索的内容");
                    return;
                }
                // The search paging and the rows are reset before the first search page, so the
                // results take the place of whatever list was shown.
                searchPage = 0;
                searchLoadedCount = 0;// 已加载商户个数
                searchTotalCount = 0;// 总商户个数
                listAdapter.getList().clear();
                searchMerchants();
                searchMode = true;
                break;

            case R.id.btn_return:
                goBack();
                break;
            case com.bradafen.purchase.R.id.title_right_bt2:
                Bundle bundle = new Bundle();
                // Only the latest nearby page is sent to the map, never search results or earlier
                // pages. An empty or null page shows a toast instead.
                if (merchantItems != null && merchantItems.size() > 0) {
                    bundle.putSerializable("arrayList", merchantItems);
                    bundle.putDouble("longitude", longitude);
                    bundle.putDouble("latitude", latitude);
                    openActivity(FKMarkerActivity.class, bundle);
                } else {
                    showToast("没有信息，无法定位");
                }
                break;
            case R.id.f_card_commercial_relative3:
                // The picked area is applied by applyAreaResult when this activity receives it
                // through onNewIntent.
                openActivity(FKMerChantCityListActivity.class);
                break;
            case R.id.f_card_commercial_relative1:
                // Loading an empty model with a placeholder is used here to set each arrow's image
                // to the placeholder drawable: up for the type arrow and down for the other two.
                Glide.with(FKCommerciallisting.this).load("")
                        .placeholder(R.drawable.shaixuan_up_arrow)
                        .into(arrowImage1);
                Glide.with(FKCommerciallisting.this).load("")
                        .placeholder(R.drawable.shaixuan_down_arrow)
                        .into(arrowImage2);
                Glide.with(FKCommerciallisting.this).load("")
                        .placeholder(R.drawable.shaixuan_down_arrow)
                        .into(arrowImage3);
                typeFilterText.setTextColor(getResources().getColor(
                        com.bradafen.etcsdk.R.color.f_resister_login));
                // A new grid and popup are built on every open, with three columns via
                // configureGrid.
                mGridView = new GridView(this);
                configureGrid();
                gridAdapter = new GridAdapter(typeNames, this);
                mGridView.setAdapter(gridAdapter);
                // The popup is focusable and has a background drawable set, so touching outside
                // closes it and fires the dismiss listener set below.
                filterPopup = new PopupWindow(mGridView,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, true);
                ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
                filterPopup.setBackgroundDrawable(dw);
                filterPopup.showAsDropDown(typeFilterText);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Grid positions index typeNames, so the pick is mapped back to its
                        // entry in typeList.
                        HomeEntity picked = typeAtGridPosition(position);
                        // A pick restarts the nearby listing from page 0 with the picked store id,
                        // and the title and filter label show the picked name.
                        listAdapter.getList().clear();
                        typeFilterText.setText(picked.getName());
                        titleText.setText(picked.getName());
                        customTypeCustomInfoByMap = picked
                                .getStoreId();
                        pageNumber = 0;
                        loadedCount = 0;
                        loadMerchants();
                        filterPopup.dismiss();

                        typeFilterText.setTextColor(getResources().getColor(
                                com.bradafen.etcsdk.R.color.f_card_title_text_color));
                        resetFilterArrows();
                    }
                });
                // Closing the popup in any way, including through the pick handler's dismiss call,
                // restores the down arrows and the normal label color.
                filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        resetFilterArrows();
                        typeFilterText.setTextColor(getResources().getColor(
                                com.bradafen.etcsdk.R.color.f_card_title_text_color));
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * flag 2 opens FKFukaMainActivity with isEntity true, and flag 3 opens FKMainActivity at index
     * 2. Any other value, including -1 when no flag was passed, opens FKMainActivity at index 1.
     * Every branch then closes this screen.
     */
    private void goBack() {
        Bundle bundle = new Bundle();
        if (flag == 2) {
            bundle.putBoolean("isEntity", true);// true 为实体卡
            openActivity(FKFukaMainActivity.class, bundle);
            mfinish();
        } else if (flag == 3) {
            bundle.putInt("index", 2);
            openActivity(FKMainActivity.class, bundle);
            mfinish();
        } else {
            bundle.putInt("index", 1);
            openActivity(FKMainActivity.class, bundle);
            mfinish();
        }
    }

    /**
     * Applies an area picked in the city list: it leaves search mode and reloads the listing from
     * page 0 in place of the rows shown. A null intent does nothing. A null area keeps the previous area id. An empty name
     * keeps the old label but still takes the new id.
     */
    private void applyAreaResult(Intent intent) {
        if (null != intent) {
            searchMode = false;
            Bundle bundle = intent.getExtras();
            CityOrArea merchantCity = (CityOrArea) bundle
                    .getSerializable("area");
            if (null != merchantCity) {
                if (!TextUtils.isEmpty(merchantCity.getName())) {
                    areaFilterText.setText(merchantCity.getName());
                    Log.e("当前城市或地区名 :", merchantCity.getName());
                }
                areaIdCustomInfoByMap = merchantCity.getId();
            }
            listAdapter.getList().clear();
            pageNumber = 0;
            loadedCount = 0;
            // When offline, the rows stay cleared with page and count at 0 until a later load.
            if (isNetworkConnected(this)) {
                loadMerchants();
            } else {
                showToast("您的网络不给力，请稍后重试。");
            }
        }
    }

    private void initView() {
        // A homeItem extra sets the starting merchant type and, below, the title and type label.
        homeItem = (HomeEntity) getIntent().getSerializableExtra("homeItem");
        flag = getIntent().getIntExtra("flag", -1);
        if (null != homeItem) {
            customTypeCustomInfoByMap = homeItem.getStoreId();
        }
        searchLayout.setVisibility(View.VISIBLE);
        titleRightButton.setVisibility(View.VISIBLE);

        // This sets only the area label; cityId is not affected.
        if (null != AppConfig.cityName && !AppConfig.cityName.equals("")) {
            areaFilterText.setText(AppConfig.cityName);
        } else {
            areaFilterText.setText("北京市");
        }

        if (null != homeItem) {
            titleText.setText(homeItem.getName());
            typeFilterText.setText(homeItem.getName());
        }

        // This activity is the XListView listener, so pull-down calls onRefresh and pull-up calls
        // onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        typeNames = new ArrayList<String>();

        // typeNames keeps only the entries with a non-empty name, so a grid position can differ
        // from the typeList index. typeAtGridPosition maps a position back.
        typeList = MerChantSoapUtils.getList();

        for (int i = 0; i < typeList.size(); i++) {
            if (!TextUtils.isEmpty(typeList.get(i).getName())) {
                typeNames.add(typeList.get(i).getName());
            }
        }
        // The third argument passes this activity to the adapter as its callback.
        listAdapter = new CommercialListAdapter<CustomInfoResponceChildItem>(
                this, adapterItems, this); // 接口回调

        listView.setAdapter(listAdapter);
    }

    /**
     * 停止listView数据加载
     */
    private void stopListRefreshing() {
        // Both indicators are ended. onLoadMore calls this right after it starts a request, not
        // when the response arrives.
        listView.stopRefresh();
        listView.stopLoadMore();

    }

    /**
     * 根据搜索字段加载商家信息
     */
    private void searchMerchants() {
        // The dialog stays up until onSuccess or onFailed dismisses it.
        baseShowDialog();
        // Queries by city, area and searchText, with searchPage and the page size sent as strings.
        CustomInfo customInfo = new CustomInfo(cityId, areaIdCustomInfoByMap,
                "", searchText, "", "", searchPage + "",
                showNumCustomInfoByMap, "0");
        merChantApi.getSearchAroundMerchant(customInfo,
                new MerChantApi.MerchanrCallBack() {
                    @Override
                    public void onSuccess(Object data, String messCount,
                                          String totalCount) {
                        baseDissmissDialog();

                        // 更新已加载商户个数
                        searchLoadedCount += Integer.parseInt(messCount);
                        // 设置总商户个数
                        searchTotalCount = Integer.parseInt(totalCount);

                        // messCount is the row count of this page and totalCount is the server
                        // total, both parsed as ints above. For example, "10" and "23" on the
                        // first page give 10 loaded of 23. A non-numeric value throws
                        // NumberFormatException here.
                        ArrayList<CustomInfoResponceChildItem> searchItems = new ArrayList<CustomInfoResponceChildItem>();
                        searchItems = (ArrayList<CustomInfoResponceChildItem>) data;
                        listAdapter.appendItems(searchItems);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed() {
                        baseDissmissDialog();
                        showToast("暂时无更多数据");
                    }
                });

    }

    private void resetFilterArrows() {
        Glide.with(FKCommerciallisting.this).load("")
                .placeholder(R.drawable.shaixuan_down_arrow)
                .into(arrowImage1);
        Glide.with(FKCommerciallisting.this).load("")
                .placeholder(R.drawable.shaixuan_down_arrow)
                .into(arrowImage2);
        Glide.with(FKCommerciallisting.this).load("")
                .placeholder(R.drawable.shaixuan_down_arrow)
                .into(arrowImage3);
    }

    /**
     * Walks typeList and counts only the named entries, the same filter initView uses for
     * typeNames. For example, with names A, an empty name and B, the grid shows A and B, and
     * position 1 skips the empty entry and returns B. A position past the named entries returns
     * null.
     */
    private HomeEntity typeAtGridPosition(int position) {
        int index = 0;
        for (HomeEntity item : typeList) {
            if (!TextUtils.isEmpty(item.getName())) {
                if (index == position) {
                    return item;
                }
                index++;
            }
        }
        return null;
    }

    private void configureGrid() {
        // This does nothing when no grid exists yet. The padding and spacing values are in pixels.
        if (mGridView == null)
            return;
        mGridView.setVerticalScrollBarEnabled(false);
        mGridView.setPadding(30, 30, 30, 30);
        mGridView.setNumColumns(3);
        mGridView.setVerticalSpacing(40);
        mGridView.setHorizontalSpacing(40);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_card_commercial_list);
        ViewUtils.inject(this);
        // The API must exist before the early searchMerchants call below.
        merChantApi = new MerChantApi();
        // A "searchText" extra starts a search at once, before initView runs. The nearby listing
        // below is then skipped.
        if (getIntent().hasExtra("searchText")) {
            searchText = getIntent().getStringExtra("searchText");
            searchEdit.setText(searchText);
            searchMerchants();
            searchMode = true;
        }
        initView();

        // geoLng, geoLat and city come from the base class. When offline, the coordinates stay at
        // 0.0 and cityId keeps its default.
        if (isNetworkConnected(this)) {
            longitude = geoLng;
            latitude = geoLat;
            if (null != city) {
                cityId = city.getCityId();
            }
        }

        if (isNetworkConnected(this)) {
            if (!searchMode) {
                loadMerchants();
            }
        } else {
            showToast("您的网络不给力，请稍后重试。");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isNetworkConnected(this)) {
            // Stops the base class's location client, but only when the network is connected.
            if (apiAMapLocationUtils.locationClient != null) {
                apiAMapLocationUtils.locationClient.onDestroy();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        ArrayList<CustomInfoResponceChildItem> arrayList = new ArrayList<CustomInfoResponceChildItem>();

        // Subtracting 1 assumes one list row above the first merchant. The index is into
        // the adapter's list, which holds every row shown.
        arrayList.add((CustomInfoResponceChildItem) listAdapter.getList().get(position - 1));

        // The map screen gets a one-item list with the tapped merchant, plus the user's
        // coordinates.
        Bundle bundle = new Bundle();
        bundle.putSerializable("arrayList", arrayList);
        bundle.putDouble("longitude", longitude);
        bundle.putDouble("latitude", latitude);
        openActivity(FKMarkerActivity.class, bundle);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through goBack, so the flag decides the next screen instead
        // of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the check. Only the loaded-versus-total comparison decides
        // whether a request is made. For example, nearby with 20 loaded of 23 after pages 0 and 1
        // asks for page 2.
        if (searchMode) {
            searchPage++;
            if (searchLoadedCount >= searchTotalCount) {
                showToast("暂时无更多数据");
                listView.stopLoadMore();
            } else {
                searchMerchants();
                stopListRefreshing();
            }
        } else {
            pageNumber++;
            if (loadedCount >= totalCount) {
                showToast("暂时无更多数据");
                listView.stopLoadMore();
            } else {
                loadMerchants();
                stopListRefreshing();
            }
        }
        // The footer is hidden after either branch.
        listView.hideFooterView();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An incoming intent is treated as an area pick from the city list.
        this.applyAreaResult(intent);
    }

    /**
     * 加载商户列表数据
     */
    public void loadMerchants() {
        baseShowDialog();
        // Page, page size and coordinates are sent as strings, together with the city, area, type
        // and sort values in this order.
        CustomInfoByMap customInfoByMap = new CustomInfoByMap(pageNumber + "",
                showNumCustomInfoByMap, longitude + "", latitude + "", "-1",
                cityId, areaIdCustomInfoByMap, customTypeCustomInfoByMap,
                sortType);
        merChantApi.getRequestInfoSpecial(customInfoByMap,
                new MerChantApi.MerchanrCallBack() {
                    @Override
                    public void onSuccess(Object data, String messCount,
                                          String totalCount) {
                        baseDissmissDialog();

                        // 更新已加载商户个数
                        merchantItems = (ArrayList<CustomInfoResponceChildItem>) data;

                        // Unlike search, this counts the rows actually returned, not messCount.
                        // The field is written as FKCommerciallisting.this.totalCount because the
                        // callback's totalCount parameter shadows it.
                        loadedCount += merchantItems.size();
                        // 设置总商户个数
                        FKCommerciallisting.this.totalCount = Integer
                                .parseInt(totalCount);

                        // New rows go after the existing ones, so paging keeps earlier rows
                        // visible.
                        listAdapter.appendItems(merchantItems);

                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed() {
                        baseDissmissDialog();
                        showToast("暂时无更多数据");
                    }
                });

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down only ends the indicators; nothing is fetched and the rows stay.
        stopListRefreshing();
    }
}
