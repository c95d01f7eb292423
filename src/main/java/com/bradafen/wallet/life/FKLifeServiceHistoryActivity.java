/*
 * Lists the paged utility-payment history for the charge type passed as "qufensdm". onCreate
 * configures the XListView with load-more on and pull-refresh off. It then reads the Intent, which
 * sends the first page query, and only afterwards creates the adapter. The response handler
 * appends each successful page to mItems and hands the whole list to the adapter. onLoadMore
 * advances currentPage while records remain and queries again, and onLoadStop resets the list's
 * loading indicators.
 */
package com.bradafen.wallet.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.activity.ActivityStack;
import com.bradafen.wallet.adapter.UtilityHistoryAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.SDMQueryPayCostRequest;
import com.bradafen.wallet.response.entity.LifeDetailQueryListRsp;
import com.bradafen.wallet.response.entity.LifeDetailQueryRsp;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.platform.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 水费、电费、煤费 缴费历史 页面
 *
 */
public class FKLifeServiceHistoryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {


    private String qufen;

    @ViewInject(R.id.zanwuzhangdantv)
    private TextView zanwuzhangdantv;

    /**
     * Holds only the latest page; the accumulated rows live in mItems.
     */
    private List<LifeDetailQueryRsp> lifeDetailQueryRsp;

    // 列表查询所用的参数
    private int totalRecordCount; // 总条数
    /**
     * pageSize and currentPage are sent as strings in every request. currentPage starts at 1 and
     * only ever increases.
     */
    private int pageSize = 10; // 每页条数
    private int currentPage = 1; // 当前页

    @ViewInject(R.id.sdm_mlist)
    private XListView sdm_mlist;

    /**
     * Grows with each successful non-empty page and is never cleared, so it holds everything
     * loaded so far.
     */
    private List<LifeDetailQueryRsp> mItems = new ArrayList<LifeDetailQueryRsp>();

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    private UtilityHistoryAdapter utilityHistoryadapter;

    @OnClick({R.id.btn_return})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.btn_return:
                mfinish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_shuidianmei_lishi);
        ViewUtils.inject(this);
        // The listeners must be attached before any load-more event can reach onLoadMore.
        sdmList();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("历史账单");

        initIntent();
        // Runs after initIntent has already sent the first request; the response handler checks
        // for a null adapter before filling rows.
        initAdapter();

        ActivityStack.addActivity(this);
    }

    /**
     * xlistview设置
     */
    private void sdmList() {
        sdm_mlist.setPullLoadEnable(true);
        // Only paging is enabled; onRefresh merely stops the indicators.
        sdm_mlist.setPullRefreshEnable(false);

        sdm_mlist.setXListViewListener(this);
        sdm_mlist.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 初始化intent
     */
    private void initIntent() {
        Intent intent = getIntent();
        qufen = intent.getStringExtra("qufensdm");
        queryPayCostHistory(qufen);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * api查询水电煤历史
     */
    private void queryPayCostHistory(String qufen) {
        GsonBuilder builder = new GsonBuilder();
        // With HTML escaping off, characters such as < and = are written literally into the JSON.
        builder.disableHtmlEscaping();
        Gson gson = builder.create();

        SDMQueryPayCostRequest req = new SDMQueryPayCostRequest(
                getDeviceId_2(),
                "LifeDetailQuery.Req");
        // For example, page two with pageSize 10 sends query count "10" and page count "2".
        req.setQueryCount("" + pageSize);
        req.setPageCount("" + currentPage);
        req.setChargeType(qufen);
        req.setUserId(getLoginUser().getUserId());
        // The request is serialized a second time below for the log line.
        sendHistoryRequest(gson.toJson(req));

        LogUtils2.e("error", "查询快速缴费流水" + gson.toJson(req));
    }

    /**
     * 发送历史请求
     */
    private void sendHistoryRequest(String params) {
        BaseRequest(params, new ActivityResultView(this) {
            @Override
            public void setOKData(String resMsg) {
                super.setOKData(resMsg);
                LifeDetailQueryListRsp detailQueryListRsp = gson.fromJson(resMsg, LifeDetailQueryListRsp.class);
                if (detailQueryListRsp != null) {
                    String respCode = detailQueryListRsp.getRespCode();
                    // Only "0000000" is treated as success. Any other code shows the description
                    // as a toast and leaves the list untouched.
                    if (respCode.equals("0000000")) {
                        // 总条数
                        totalRecordCount = detailQueryListRsp.getTotalRecordCount();
                        // 数据
                        lifeDetailQueryRsp = detailQueryListRsp.getLifeDetailQueryRsp();
                        // A page with entries is appended and the list is shown. An empty page, or
                        // an adapter not yet created, hides the list and shows the empty-bill text
                        // view.
                        if (lifeDetailQueryRsp.size() != 0 && utilityHistoryadapter != null) {
                            mItems.addAll(lifeDetailQueryRsp);
                            // The full accumulated list is passed, not just the new page.
                            utilityHistoryadapter.setLifeDetailQueryRsp(mItems);
                            sdm_mlist.setVisibility(View.VISIBLE);
                            zanwuzhangdantv.setVisibility(View.GONE);
                        } else {
                            sdm_mlist.setVisibility(View.GONE);
                            zanwuzhangdantv.setVisibility(View.VISIBLE);
                        }

                    } else {
                        showToast(detailQueryListRsp.getRespDesc());
                    }
                }
            }

        });


    }


    /**
     * 初始化 水电煤适配器
     */
    private void initAdapter() {
        // 显示适配器数据
        List<LifeDetailQueryRsp> datas = new ArrayList<LifeDetailQueryRsp>();
        utilityHistoryadapter = new UtilityHistoryAdapter(this, datas, qufen);
        sdm_mlist.setAdapter(utilityHistoryadapter);
        utilityHistoryadapter.notifyDataSetChanged();
        // The list starts with its footer hidden.
        sdm_mlist.hideFooterView();
    }

    /**
     * xlist 停止更新
     */
    private void onLoadStop() {
        sdm_mlist.stopRefresh();
        sdm_mlist.stopLoadMore();
        // The refresh-time label is set to fixed text rather than a computed time.
        sdm_mlist.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        onLoadStop();
    }

    @Override
    public void onLoadMore() {
        // With 25 records and pageSize 10, pages 2 and 3 load (10<25, 20<25), then 30<25 fails and
        // loading stops. onLoadStop runs in every case, even when no request is sent.
        if (currentPage * pageSize < totalRecordCount) {
            currentPage++;
            queryPayCostHistory(qufen);
        }
        onLoadStop();
    }


}
