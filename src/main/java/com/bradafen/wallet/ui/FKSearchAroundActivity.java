/*
 * Searches merchants by keyword for the user's city and shows the results in a paged list that
 * loads more when pulled. A keyword from the "searchText" extra or from the search icon resets
 * paging and calls loadMerchants. loadMerchants requests one page of showNumCustomInfoByMap items
 * for cityId and appends it to the adapter. The counts returned with each page, loadedCount and
 * totalCount, decide in onLoadMore whether another page is fetched. Tapping a row opens
 * FKMarkerActivity with that one merchant and the stored coordinates.
 */
package com.bradafen.wallet.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.CommercialListAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bratenix.platform.merchant.Api.MerChantApi;
import com.bratenix.platform.merchant.entity.CustomInfo;
import com.bratenix.platform.merchant.entity.CustomInfoResponceChildItem;
import com.bratenix.platform.xlistview.XListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述:   搜索附近商家
 */

public class FKSearchAroundActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    @ViewInject(R.id.img_for_search)
    private ImageView searchImage;
    @ViewInject(R.id.et_for_search)
    private EditText searchEditText;
    /**
     * Replaced in onCreate by the located city's id when the network is connected and a city is
     * known.
     */
    private String cityId = "13"; //默认城市编码
    private String searchKeyword; //搜索关键词
    /**
     * Zero-based page sent with each request; reset to 0 by a new search and advanced by
     * onLoadMore.
     */
    private int pageIndex = 0; //请求页数
    private XListView resultList;
    /**
     * Page size, sent to the API as a string.
     */
    private String showNumCustomInfoByMap = "10"; //每次加载的条数
    /**
     * Sum of the showNum values from every successful response since the last reset; compared with
     * totalCount to stop paging.
     */
    private int loadedCount = 0;
    private int totalCount = 0;
    private CommercialListAdapter adapter;
    private ArrayList<CustomInfoResponceChildItem> resultItems = new ArrayList<>();
    private MerChantApi merChantApi;
    /**
     * Stays 0.0 unless onCreate copies the located position, which it does only when the network
     * is connected.
     */
    private double longitude;
    private double latitude;
    private boolean enabled = true;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    private void goBack() {
        mfinish();
    }

    private void init() {


        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();

        // A one-shot Timer asks for the soft keyboard 99 ms later, then cancels itself so its
        // thread ends after that single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchEditText
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchEditText, 0);
                timer.cancel();
            }
        }, 99);


        searchImage.setOnClickListener(this);
        resultList = (XListView) findViewById(R.id.search_commercial_list);

        resultList.setPullLoadEnable(true);
        resultList.setXListViewListener(this);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
                ArrayList<CustomInfoResponceChildItem> arrayList = new ArrayList<>();
                // The position is shifted down by one because the list's first row is not a result
                // item, so row 1 maps to resultItems index 0.
                arrayList.add(resultItems.get(position - 1));
                Bundle bundle = new Bundle();
                // The marker screen gets a list holding only the tapped merchant, under the key
                // "arrayList".
                bundle.putSerializable("arrayList", arrayList);
                bundle.putDouble("longitude", longitude);
                bundle.putDouble("latitude", latitude);

                openActivity(FKMarkerActivity.class, bundle);

            }
        });
        adapter = new CommercialListAdapter(this, resultItems, this);
        resultList.setAdapter(adapter);
    }

    private void stopListLoading() {
        resultList.stopRefresh();
        resultList.stopLoadMore();
    }

    private void loadMerchants() {
        // The dialog is dismissed in both callbacks below.
        baseShowDialog();

        //是否广告 0-添加，1-删除
        String advertisement = "0";
        // Only the city, keyword, page, page size and advertisement flag are filled; the other
        // fields are sent as empty strings.
        CustomInfo customInfoByMapRequest = new CustomInfo(cityId, "", "", searchKeyword, "",
                "", pageIndex + "", showNumCustomInfoByMap, advertisement);
        merChantApi.getSearchAroundMerchant(customInfoByMapRequest, new MerChantApi.MerchanrCallBack() {
            @Override
            public void onFailed() {
                baseDissmissDialog();

                // Every failure shows the same "no more data" toast; the list is left unchanged.
                showToast("暂时无更多数据");
            }

            @Override
            public void onSuccess(Object object, String showNum, String Totalnum) {

                baseDissmissDialog();
                // Worked case: with a page size of 10 and a total of 23, pages 0 and 1 bring
                // loadedCount to 20, so onLoadMore fetches page 2. After that, 23 >= 23 and paging
                // stops.
                loadedCount += Integer.parseInt(showNum);
                totalCount = Integer.parseInt(Totalnum);

                ArrayList<CustomInfoResponceChildItem> customInfoArrayList = new ArrayList<>();
                customInfoArrayList = (ArrayList<CustomInfoResponceChildItem>) object;
                // Results are appended, not replaced; a new search empties the adapter's list in
                // onClick before calling this.
                adapter.appendItems(customInfoArrayList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    @OnClick(R.id.btn_return)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_for_search:
                searchKeyword = searchEditText.getText().toString();
                // An empty keyword only shows a toast and sends no request.
                if (TextUtils.isEmpty(searchKeyword)) {
                    showToast("请输入要搜索的内容");
                } else {
                    // All counters are reset so that onLoadMore compares against the new result
                    // set rather than the previous search.
                    pageIndex = 0;
                    loadedCount = 0;
                    totalCount = 0;
                    adapter.getList().clear();
                    loadMerchants();
                }
                break;
            case R.id.btn_return:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_search_around_list);
        ViewUtils.inject(this);


        merChantApi = new MerChantApi();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("商户查询");

// 定位
        if (isNetworkConnected(this)) {


            longitude = geoLng;
            latitude = geoLat;


            if (city != null) {
                cityId = city.getCityId();
            }

        }

        // This first search runs after the location block above, so it is sent with the device's
        // city when known, else with the default cityId "13".
        if (getIntent().hasExtra("searchText")) {
            searchKeyword = getIntent().getStringExtra("searchText");
            searchEditText.setText(searchKeyword);
            loadMerchants();
        }

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the base activity's location client, if one was created.
        if (apiAMapLocationUtils.locationClient != null) {
            apiAMapLocationUtils.locationClient.onDestroy();
        }

    }


    /**
     * Empty on purpose for the interface; row taps are handled by the listener set in init.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh only stops the indicators; it does not reload the list.
        stopListLoading();
    }

    @Override
    public void onLoadMore() {

        // The page number advances before the check, so it also increases on a pull that fetches
        // nothing.
        pageIndex++;
        if (loadedCount >= totalCount) {
            showToast("暂时无更多数据");
            resultList.stopLoadMore();
        } else {
            loadMerchants();
            // The indicators are stopped right after the request is sent, without waiting for its
            // response.
            stopListLoading();
        }
        resultList.hideFooterView();
    }
}
