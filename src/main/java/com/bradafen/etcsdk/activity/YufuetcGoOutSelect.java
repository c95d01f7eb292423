/*
 * Shows the ETC card's travel records as a paged list that grows as the user pulls up to load
 * more. onCreate binds the views, wires the list to this activity as its listener, and asks for
 * page 1. requestRecords posts the phone, card number, a fixed end time and the page settings to
 * queryEtcTravelRecord.do. Its callback appends each successful page to the shared adapter and
 * keeps totalCount, which onLoadMore uses to decide whether another page exists. currentPage is
 * the state shared between the request, its callback and onLoadMore.
 */
package com.bradafen.etcsdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.adapter.TravelRecordAdapter;
import com.bradafen.etcsdk.response.EtcQueryEtcTravelRecordData;
import com.bradafen.etcsdk.response.EtcQueryEtcTravelRecordResponse;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ConstantsInner;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.etcsdk.utils.RemoteService;
import com.bratenix.platform.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class YufuetcGoOutSelect extends BaseActivity  implements XListView.IXListViewListener{

    private ImageView returnButton;
    private TextView serviceTitle;
    private TextView goOutSelectTitle;
    private TextView rightTitle;
    XListView listView;
    String totalCount;
    private String phone, etcCardNo, endTime;
    //出行记录
    EtcQueryEtcTravelRecordData[] records;
    /**
     * Page number sent to the server. It starts at 1, onLoadMore raises it by one, and a failed
     * request steps it back by one, never below 1.
     */
    private int currentPage = 1;
    private int pageSize=10;
    /**
     * Holds the rows of every page loaded so far; each successful response is appended to it.
     */
    TravelRecordAdapter adapter = new TravelRecordAdapter(this);

    /**
     * 创建界面时的时间，用于生成查询截止时间
     */
    private DateTime dateFormatter = new DateTime();

    /**
     * 初始化界面
     */
    private void initViews3() {
        // The phone number comes from the "sptest" preferences and is an empty string when none is
        // stored; YufuetcOrderActivity writes this key after a successful order.
        SharedPreferences sp = getSharedPreferences("sptest", MODE_PRIVATE);
        phone = sp.getString("phone","");
        Intent intent = getIntent();
        etcCardNo = intent.getStringExtra("etcCardNo");
        listView = (XListView)findViewById(R.id.lv1);
        returnButton= (ImageView) findViewById(R.id.etc_btn_return);
        serviceTitle= (TextView) findViewById(R.id.etcservice_title);
        goOutSelectTitle= (TextView) findViewById(R.id.gooutselect_title);
        rightTitle= (TextView) findViewById(R.id.etc_title_right_tv);
        serviceTitle.setVisibility(View.GONE);
        goOutSelectTitle.setVisibility(View.VISIBLE);
        rightTitle.setVisibility(View.GONE);
    }

    /**
     * 初始化列表控件属性
     */
    private void initListView(){
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * 结束上拉加载或下拉刷新
     */
    private void finishLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Copies the array element by element into a new list in the same order; the argument must not
     * be null because its length is read.
     */
    public ArrayList<EtcQueryEtcTravelRecordData> toList(EtcQueryEtcTravelRecordData[] arrayData) {
        ArrayList<EtcQueryEtcTravelRecordData> list = new ArrayList<EtcQueryEtcTravelRecordData>();
        for (int i = 0; i < arrayData.length; i++) {
            list.add(arrayData[i]);
        }
        return  list;
    }

    public void setListeners() {
        returnButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void requestRecords() {

        // The callback is kept in a field and handed to RemoteService below, so each call to
        // requestRecords replaces the previous one.
        requestCallback = new AbstractRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // 通讯成功，返回错误码／错误信息以及请求的数据。
                baseDissmissDialog();
                EtcQueryEtcTravelRecordResponse rpbean = new Gson().fromJson(response,new TypeToken<EtcQueryEtcTravelRecordResponse>(){}.getType());
                if(rpbean!=null){
                    // Only a return code equal to OKResponce updates totalCount and appends rows;
                    // any other code rolls the page back and shows the server message.
                    if(ConstantsInner.OKResponce.equals(rpbean.getRetCode())){
                        //把String转化为json对象
                        LogUtils.e("TAG","data:"+rpbean.getData());
                        totalCount = rpbean.getTotalCount();
                        // The data field is itself JSON text, so it is parsed a second time into
                        // an array of records.
                        records = gson.fromJson(rpbean.getData(),EtcQueryEtcTravelRecordData[].class);
                        if(records!=null){
                            adapter.addRecords(toList(records));
                        }

                    }else{
                        // Stepping back means the next load-more asks for the same page again
                        // instead of skipping the one that failed.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        showToast(rpbean.getRetMsg());
                    }
                }

            }

            public void onError(ResponseBean error) {
                // 通讯错误，返回错误码／错误信息以及请求的数据。
                baseDissmissDialog();
                if (currentPage > 1) {
                    currentPage--;
                }
                showToast(error.getRetMsg());
                LogUtils.e("error","ResponseBean--->"+error.toString());
            }

            public void onErrorMsg(String errorcode, String msgres) {
                // 通讯成功，但业务错误，返回错误码以及错误信息描述。
            }
        };

        // dateFormatter is created once with the activity, so every page request sends the same
        // end time and the query window stays fixed while paging.
        endTime = dateFormatter.toString("yyyy-MM-dd HH:mm:ss");
        // 添加请求参数
        Map mapTerminalNo = getMapTerminalNo();
        mapTerminalNo.put("phone", phone);
        mapTerminalNo.put("etcCardNo",etcCardNo);
        mapTerminalNo.put("endtime", endTime);
        // Numbers are sent as strings, for example page 2 with size 10 gives "2" and "10".
        mapTerminalNo.put("currentPage", currentPage + "");
        mapTerminalNo.put("pageSize", pageSize+"");
        List parameters = RemoteService.getInstance().getEncString(this,mapTerminalNo, "");
        RemoteService.getInstance().invoke(this, ConstantsInner.EtcAdress + "queryEtcTravelRecord.do", parameters, requestCallback);
        baseShowDialog();
    }
    private BaseActivity.AbstractRequestCallback requestCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yufuetc_gooutselect);
        initViews3();
        initListView();
        setListeners();
        requestRecords();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击了返回按钮（设备上的返回按钮）
            Intent intent=new Intent(this,EtcHomeMainActivity.class);
            intent.putExtra("phone",phone);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        /**
         * 下拉刷新
         */
    }

    @Override
    public void onLoadMore() {
        /**
         * 上拉加载
         */
        if (totalCount != null && currentPage *  pageSize < Integer.parseInt(totalCount)) {
            currentPage++;
            requestRecords();
        }
        // Runs whether or not a request was started, so the pull indicators always stop and the
        // refresh time reads "刚刚".
        finishLoading();
    }
}
