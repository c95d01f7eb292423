/*
 * Lists the recharge records of one ETC card page by page in a pull-to-load XListView. onCreate
 * loads page 1 through queryRecords, and each successful reply appends its records to the shared
 * adapter. It also stores the server's total count, which onLoadMore checks before it asks for the
 * next page. currentPage is the state shared by the request and its callbacks: it is raised before
 * a load and lowered again when that load fails. Pull-to-refresh only ends the list's loading
 * indicators and sends no request.
 */
package com.bradafen.etcsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.adapter.RechargeRecordAdapter2;
import com.bradafen.etcsdk.response.EtcQueryEtcRechargeRecordData;
import com.bradafen.etcsdk.response.EtcQueryEtcRechargeRecordResponse;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ConstantsInner;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.etcsdk.utils.RemoteService;
import com.bratenix.platform.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YufuetcRechargeSelect extends BaseActivity implements XListView.IXListViewListener
{

    /**
     * Created when the activity is constructed; records build up in it across pages.
     */
    RechargeRecordAdapter2 adapter = new RechargeRecordAdapter2(this);
    private ImageView returnButton;
    private TextView rightTitle;
    private TextView serviceTitle;
    private TextView rechargeSelectTitle;

    private XListView listView;

    /**
     * Pages are numbered from 1. currentPage grows as more pages load and steps back when a page
     * fails to load.
     */
    private int currentPage = 1;
    /**
     * Sent with every query, and also used by onLoadMore to work out how many records have been
     * requested so far.
     */
    private int pageSize = 10;

    private String phone;
    private String etcCardNo;

    /**
     * The total record count as the server's string, parsed with Integer.parseInt in onLoadMore.
     */
    String totalCount;

    private void initViews10()
    {
        SharedPreferences prefs = getSharedPreferences("sptest", Context.MODE_PRIVATE);
        // The phone is read only from preferences here, while the card number comes from the
        // launching intent.
        phone = prefs.getString("phone","");
        etcCardNo=getIntent().getStringExtra("etcCardNo");
        listView = (XListView) findViewById(R.id.lv1);
        returnButton = (ImageView) findViewById(R.id.etc_btn_return);
        serviceTitle = (TextView) findViewById(R.id.etcservice_title);
        rechargeSelectTitle = (TextView) findViewById(R.id.rechargeselect_title);
        rightTitle = (TextView) findViewById(R.id.etc_title_right_tv);
        serviceTitle.setVisibility(View.GONE);
        rechargeSelectTitle.setVisibility(View.VISIBLE);

        rightTitle.setVisibility(View.GONE);

        setupListView();

        listView.setAdapter(adapter);

    }

    private void setupListView()
    {
        // Both pull directions are enabled, and this activity receives them through onRefresh and
        // onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    private void stopListLoading()
    {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Copies the array in order; an empty array gives an empty list. The caller checks for null
     * first, because a null array would throw here.
     */
    public ArrayList<EtcQueryEtcRechargeRecordData> toList(EtcQueryEtcRechargeRecordData[] array)
    {
        ArrayList<EtcQueryEtcRechargeRecordData> list = new ArrayList<EtcQueryEtcRechargeRecordData>();
        for (int i = 0; i < array.length; i++)
        {
            list.add(array[i]);
        }
        return list;
    }

    public void setReturnListener()
    {
        returnButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only closes this screen, while the back key below also starts
                // EtcHomeMainActivity.
                finish();
            }
        });
    }


    private BaseActivity.AbstractRequestCallback callback;
    /**
     * Holds the records parsed from the most recent successful page.
     */
    EtcQueryEtcRechargeRecordData[] records;
    public void queryRecords()
    {
        callback = new BaseActivity.AbstractRequestCallback()
        {
            @Override
            public void onSuccess(String content)
            {
                baseDissmissDialog();
                LogUtils.e("error","EtcQueryEtcRechargeRecordResponse  "+content.replace("\\", ""));
                EtcQueryEtcRechargeRecordResponse response = new Gson().fromJson(content,
                        new TypeToken<EtcQueryEtcRechargeRecordResponse>()
                        {
                        }.getType());
                if(null != response) {
                    if(ConstantsInner.OKResponce.equals(response.getRetCode())){
                        LogUtils.e("TAG","data:"+response.getData());
                        totalCount = response.getTotalCount();
                        // The reply's data value is itself JSON text, so it is parsed a second
                        // time into an array of records.
                        records = gson.fromJson(response.getData(), EtcQueryEtcRechargeRecordData[].class);
                        if (null != records)
                        {
                            // Appends rather than replaces, so the list grows page by page.
                            adapter.addRecords(toList(records));
                        }
                    }else {
                        baseDissmissDialog();
                        showToast(response.getRetMsg());
                        // Stepping back means the next load-more asks for the same page again;
                        // page 1 is never lowered.
                        if (currentPage > 1)
                        {
                            currentPage--;
                        }
                    }
                }
            }

            @Override
            public void onError(ResponseBean error)
            {
                baseDissmissDialog();
                showToast(error.getRetMsg());
                if (currentPage > 1)
                {
                    currentPage--;
                }
                LogUtils.e("error", "ResponseBean--->" + error.toString());
            }
        };
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("etcCardNo", etcCardNo);
        // Page number and size go to the server as decimal strings.
        map.put("currentPage", currentPage + "");
        map.put("pageSize", pageSize + "");
        List<RequestParameter> strings = RemoteService.getInstance().getEncString(YufuetcRechargeSelect.this, map, "");
        RemoteService.getInstance().invoke(YufuetcRechargeSelect.this, ConstantsInner.EtcAdress + "queryEtcRechargeRecord.do", strings, callback);
        baseShowDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yufuetc_rechargeselect);
        initViews10();
        setReturnListener();
        queryRecords();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = false;
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(YufuetcRechargeSelect.this, EtcHomeMainActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
            this.finish();
            flag = true;
        }else{
            flag = super.onKeyDown(keyCode,event);
        }
        return flag;
    }

    @Override
    public void onRefresh()
    {
        // Only stops the pull indicators; the list is not reloaded.
        stopListLoading();
    }

    /**
     * With totalCount "25": page 1 shows 10 < 25 and loads page 2, then 20 < 25 loads page 3, then
     * 30 < 25 is false and nothing more is requested. The indicators stop either way.
     */
    @Override
    public void onLoadMore()
    {
        // totalCount stays null until a query has succeeded
        if(totalCount != null && currentPage*pageSize<Integer.parseInt(totalCount)){
            // Raised before the request, so queryRecords sends the new page number, and the
            // callbacks lower it again if the load fails.
            currentPage++;
            queryRecords();
        }
        stopListLoading();
    }
}
