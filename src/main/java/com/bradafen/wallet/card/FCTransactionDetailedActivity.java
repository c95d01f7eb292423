/*
 * Lists the transaction bills of the card given by the "cardNo" extra, one page per request, in an
 * XListView with load-more on and pull refresh off. onCreate builds the list and requests page 1;
 * onLoadMore moves currentPage forward and requests that page unless it passes the page count of
 * the last response. Each page's items are appended to the adapter, an empty page shows the
 * no-details image, and every failed request moves currentPage back so the same page is asked for
 * again.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.adapter.TransDetailAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.CardTransDetailCardDetail;
import com.bradafen.wallet.entity.CardTransDetailCardDetailList;
import com.bradafen.wallet.entity.CardTransDetailCardDetailResponce;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.platform.xlistview.XListView;

import java.util.ArrayList;

public class FCTransactionDetailedActivity extends BaseActivity
        implements View.OnClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.transction_detailed_ELV)
    private XListView transactionList;

    @ViewInject(R.id.no_details_IV)
    private ImageView no_details_IV;
    @ViewInject(R.id.btn_return)
    private View btn_return;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tv_title;

    private TransDetailAdapter adapter;

    /**
     * Holds only the items of the latest page; the adapter keeps the accumulated list.
     */
    private ArrayList<CardTransDetailCardDetailList> billItems;


    /**
     * Page number starting at 1; never moved below 1 by the failure rollbacks.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    /**
     * Last parsed response; onLoadMore reads its page count and refuses to load while it is null.
     */
    private CardTransDetailCardDetailResponce response;
    private String cardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_transaction_details_layout);
        ViewUtils.inject(this);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("交易详情");
        no_details_IV.setVisibility(View.GONE);
        btn_return.setOnClickListener(this);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            cardNo = data.getString("cardNo");
        }
        initList();
        requestDetails();
    }

    private void initList() {
        adapter = new TransDetailAdapter(this);
        transactionList.setPullLoadEnable(true);
        transactionList.setPullRefreshEnable(false);
        transactionList.setXListViewListener(this);
        transactionList.setAdapter(adapter);
    }


    private void requestDetails() {
        CardTransDetailCardDetail cardTransDetailCardDetail = new CardTransDetailCardDetail();
        // Spaces are removed from the card number before it is sent.
        cardTransDetailCardDetail.setCardNumber(cardNo.replace(" ", ""));
        cardTransDetailCardDetail.setCurrentPage(currentPage + "");
        cardTransDetailCardDetail.setPageSize(pageSize + "");
        // End date is today's date from DateUtils and the start date is sent empty.
        cardTransDetailCardDetail.setEndDate(DateUtils.getStringDate());
        cardTransDetailCardDetail.setStartDate("");
        String jsonValue = gson.toJson(cardTransDetailCardDetail);
        BaseRequest(jsonValue, new ActivityResultView(this) {

            @Override
            public void setOKData(String json) {
                LogUtils2.i("TAG", json);
                baseDissmissDialog();
                response = gson.fromJson(json, CardTransDetailCardDetailResponce.class);
                if (response.getRespCode().equals("0000000")) {
                    billItems = response.getBillItems();
                    // A missing or empty list hides the list view and shows the no-details image.
                    if (billItems == null || billItems.size() == 0) {
                        transactionList.setVisibility(View.GONE);
                        no_details_IV.setVisibility(View.VISIBLE);
                    } else {
                        adapter.addAll(billItems);
                        transactionList.setVisibility(View.VISIBLE);
                        no_details_IV.setVisibility(View.GONE);
                    }
                    if (currentPage != 0) {
                    }
                } else {
                    // A refused page is given back, e.g. page 3 failing sets currentPage to 2.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    showToast(response.getRespDesc());
                }
            }

            // Server refusals ("0|code|desc"), empty replies and timeouts arrive here, not in
            // setOKData: the failed page is given back so the next pull asks for it again.
            @Override
            public void setErrorData(String respdesc, String respcode) {
                super.setErrorData(respdesc, respcode);
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void setNoData(String noStr) {
                super.setNoData(noStr);
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void setConnectDesc(String connectDesc) {
                super.setConnectDesc(connectDesc);
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }


    private void finishLoading() {
        // Stops both the refresh header and the load-more footer.
        transactionList.stopRefresh();
        transactionList.stopLoadMore();
        transactionList.setRefreshTime("刚刚");
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_return:
                mfinish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRefresh() {
        // Pull refresh is disabled, so this only resets the list's loading state.
        finishLoading();
    }

    @Override
    public void onLoadMore() {
        // With pageCount 3 and currentPage 3 the page becomes 4, which exceeds 3, so loading stops
        // with a toast and no request is sent.
        currentPage++;
        if (response != null) {
            if (response.getPageCount() != -1) {
                if (currentPage > response.getPageCount()) {
                    transactionList.stopLoadMore();
                    Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestDetails();
                // Called right after the request starts, so the footer spinner stops before the
                // reply arrives.
                finishLoading();
            } else {
                // A page count of -1 undoes the increment and sends nothing.
                currentPage--;
            }
        } else {
            currentPage--;
            showToast("当前不支持查询此信息");
        }
        // Reached after every path except the no-more-data return.
        transactionList.hideFooterView();
    }
}
