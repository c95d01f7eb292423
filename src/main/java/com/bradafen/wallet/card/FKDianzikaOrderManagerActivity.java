/*
 * Shows the logged-in user's electronic-card orders page by page and lets the user pay one.
 * onCreate binds the views, builds the adapter, enables load-more only, then requests page 1. Each
 * load-more raises currentPage and requests again. The response callback either gives the page's
 * list to the adapter or shows a toast when the page is empty. A click on a pay_BT view passes its
 * tagged FkDianzikaPageData to startEtcOrder, which packs a BuyCardParam and an HtmlCallEtcBuy
 * into a Bundle and opens FKEtcOrderActivity.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.adapter.OrderAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.HtmlCallEtcBuy;
import com.bradafen.wallet.etc.FKEtcOrderActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.GetOrdersBusinessReq;
import com.bradafen.wallet.response.entity.FkDianzikaPageData;
import com.bradafen.wallet.response.entity.GetDianzikaOrdersBusinessRespData;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.platform.xlistview.XListView;

/**
 * 电子卡  订单管理
 */
public class FKDianzikaOrderManagerActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private View btnReturn;
    private TextView tvTitle;
    private XListView listView;
    OrderAdapter orderAdapter;
    /**
     * currentPage starts at 1 and is only ever incremented. pageSize stays 10. Both are sent to
     * the server as strings.
     */
    private int currentPage = 1, pageSize = 10;

    private void startEtcOrder(FkDianzikaPageData fkDianzikaPageData) {
        Bundle bundle = new Bundle();
        BuyCardParam buyCardParam = new BuyCardParam();

        // A business type of "1" maps to isPerson 3 and any other value maps to 4.
        // getBisnessType() must be non-null because equals is called on it.
        if(fkDianzikaPageData.getBisnessType().equals("1")){
            buyCardParam.setIsPerson(3);
        }else {
            buyCardParam.setIsPerson(4);
        }

        buyCardParam.setFlags(5);
        buyCardParam.setMerchantOrderAmt(fkDianzikaPageData.getOrderAmount());
        HtmlCallEtcBuy htmlCallEtcBuy = new HtmlCallEtcBuy();
        htmlCallEtcBuy.setMerchantOrderAmt(fkDianzikaPageData.getOrderAmount());
        htmlCallEtcBuy.setMerchantOrderId(fkDianzikaPageData.getOrderNo());
        htmlCallEtcBuy.setPayParentId(fkDianzikaPageData.getOrderNo());
        // Copied from buyCardParam so that both objects carry the same person value.
        htmlCallEtcBuy.setPerson(buyCardParam.getIsPerson());

        // The "tags" value 5 matches the flags value 5 set on buyCardParam above.
        bundle.putInt("tags", 5);
        bundle.putString("qufens", "buycard");
        bundle.putSerializable("callEtcBuy", htmlCallEtcBuy);
        bundle.putSerializable("buyCardParam", buyCardParam);
        Intent intent = new Intent(this, FKEtcOrderActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initView() {
        btnReturn = this.findViewById(R.id.btn_return);
        // The title id comes from the etcsdk R class, not the app's own R.
        tvTitle = (TextView) this.findViewById(com.bradafen.etcsdk.R.id.tv_title);
        listView = (XListView) this.findViewById(R.id.ordermanager_mlist);
    }

    private void loadOrders() {
        GetOrdersBusinessReq  getOrdersReq= new GetOrdersBusinessReq(getDeviceIdValue(),
                "CardEorderList.Req");
        getOrdersReq.setUserMobile(getLoginPhoneNumbers());
        getOrdersReq.setPageSize("" + pageSize);
        getOrdersReq.setCurrentPage("" + currentPage);
        LogUtils2.i("TAG",gson.toJson(getOrdersReq));
        // The request JSON carries the device id, the "CardEorderList.Req" type, the phone number
        // and the paging values, and the reply arrives in setOKData.
        BaseRequest(gson.toJson(getOrdersReq), new ActivityResultView(FKDianzikaOrderManagerActivity.this) {

            @Override
            public void setOKData(String okData) {
                baseDissmissDialog();
                LogUtils2.e("TAG", okData);
                GetDianzikaOrdersBusinessRespData fkOrdersQueryResp = gson.fromJson(okData, GetDianzikaOrdersBusinessRespData.class);

                // Success requires a non-null parse and the exact respCode "0000000". Any other
                // code shows the same "no data" toast as an empty first page.
                if (fkOrdersQueryResp != null && fkOrdersQueryResp.getRespCode().equals("0000000")) {
                    if (fkOrdersQueryResp != null) {
                        // An empty page is read by the adapter's current count. If rows are
                        // already shown, paging has reached the end and "已加载完成" is shown; if not,
                        // the user has no orders.
                        if(fkOrdersQueryResp.getListData() == null || fkOrdersQueryResp.getListData().size() == 0){
                            if(orderAdapter.getCount() > 0){
                                listView.stopLoadMore();
                                showToast("已加载完成");
                            }else {
                                showToast("还没有数据");
                            }
                        }else {
                            // Only this page's list is passed to the adapter.
                            orderAdapter.setArrayList(fkOrdersQueryResp.getListData());
                        }
                    }
                }else {
                    showToast("还没有数据");
                }
            }
        });
    }

    private void stopListLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void setupListView() {
        // Pull-to-refresh is off and load-more is on, so new data is requested only through
        // onLoadMore.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    private void setupAdapter() {
        this.tvTitle.setText("订单管理");
        orderAdapter = new OrderAdapter(this, this);
        listView.setAdapter(orderAdapter);
        btnReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
            case R.id.pay_BT:
                // The clicked view's tag must hold a FkDianzikaPageData, or the cast throws.
                startEtcOrder((FkDianzikaPageData) view.getTag());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.f_wallet_dianzika_order_manager);
        initView();
        // The order matters: setupAdapter and setupListView use the views found by initView, and
        // loadOrders needs orderAdapter because the empty-page branch calls getCount.
        setupAdapter();
        setupListView();

        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. The first load-more therefore asks for page 2,
        // with currentPage going 1 → 2.
        currentPage ++;
        loadOrders();
        // The footer is stopped and hidden right after the request is sent, without waiting for
        // setOKData.
        stopListLoading();
        listView.hideFooterView();
        showToast("下拉刷新了");
    }

    @Override
    public void onRefresh() {
        // Refresh only ends the list's loading indicators and loads nothing.
        stopListLoading();
    }
}
