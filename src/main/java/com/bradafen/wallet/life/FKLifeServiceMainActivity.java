/*
 * Shows the life-payments home screen: a three-item grid for water, gas and electricity bills, a
 * city picker, and a list of the user's past payment records. On start it requests the record list
 * and fills the list through QuickPayAdapter. Tapping a record queries that record's payment
 * company, picks a charge mode from the company's field slots into the shared flag field, and
 * opens the quick-pay list screen with those values. Grid taps open the number-input screen with a
 * charge type code and the current city code.
 */
package com.bradafen.wallet.life;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.adapter.CityAdapter2;
import com.bradafen.wallet.adapter.IconTextAdapter;
import com.bradafen.wallet.adapter.QuickPayAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.City;
import com.bradafen.wallet.request.entity.SDMQueryPayCostRequest;
import com.bradafen.wallet.request.entity.SDMQueryRequest;
import com.bradafen.wallet.response.entity.CompanyQueryListRsp;
import com.bradafen.wallet.response.entity.CompanyQueryRsp;
import com.bradafen.wallet.response.entity.LifeDetailQueryListRsp;
import com.bradafen.wallet.response.entity.LifeDetailQueryRsp;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/** 生活模块 */

public class FKLifeServiceMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.btn_return)
    private ImageView btnReturn;
    @ViewInject(R.id.sdm_mlist)
    private ListView mListView;//缴费流水列表
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.sdm_main_lishi)
    private TextView lishi;
    @ViewInject(R.id.city_nametv)
    private TextView cityName; //城市名称
    @ViewInject(R.id.city_right_rela)
    private View cityView;
    @ViewInject(R.id.select_GV)
    private GridView selectGV;
    IconTextAdapter gridAdapter1;


    /**
     * Grows with every successful page via addAll and is never cleared here, so it holds every
     * record loaded so far and is what the adapter shows.
     */
    private List<LifeDetailQueryRsp> details = new ArrayList<LifeDetailQueryRsp>();// 流水列表
    private int currentPage = 1;//当前页
    private int pageSize = 1010;//查询数量

    /**
     * Holds only the most recent page from the server; row taps index into this list rather than
     * into details.
     */
    private List<LifeDetailQueryRsp> lifeDetailQueryRsp;//流水列表
    private int totalRecordCount;
    private QuickPayAdapter listAdapter;
    private RelativeLayout cityDialogView;
    private LayoutInflater inflater;
    private ListView cityListView;
    private ArrayList<City> cities;
    private CityAdapter2 cityAdapter;
    private String cityCode = "010";//北京

    /**
     * Order must match utilityIcons and the switch in onItemClick: position 0 is water (WC), 1 gas
     * (GC), 2 electricity (EC).
     */
    private String[] utilityNames = {"水费", "燃气费", "电费"};
    private int[] utilityIcons = {R.drawable.shuifei1, R.drawable.ranqifei1, R.drawable.dianfei1};
    private String chargeType;
    private List<CompanyQueryRsp> companyQueryRsp = new ArrayList<CompanyQueryRsp>();
    private String chargeFieldType1;
    private String chargeFieldType2;
    private String chargeFieldType3;
    private String chargeFieldType4;
    private String fieldTypeParams;
    private CompanyQueryRsp selectedCompany;
    private String amount;
    /**
     * Charge mode set by selectChargeFields and read by openFastList: 1 plain, 2 a CI field with
     * set type DT, 3 any other CI field. It stays 0 until a company response has been scanned.
     */
    private int flag;
    private LifeDetailQueryRsp selectedDetail;///判断省份，流水详细信息

    //通过缴费的详情信息，查询缴费公司。
    private void queryCompanies(LifeDetailQueryRsp detailQueryRsp) {
        // Fills the company query from the tapped record, so the company lookup uses that record's
        // province, charge type and corp id.
        SDMQueryRequest sdmQueryRequest = new SDMQueryRequest(getDeviceId_2(), "CompanyQuery.Req");
        sdmQueryRequest.setUserId(getLoginUser().getUserId());
        sdmQueryRequest.setProvince(detailQueryRsp.getProvince());
        sdmQueryRequest.setChargeType(detailQueryRsp.getChargeType());
        // Kept in a field because openFastList later sends it as qufensdm once the company
        // response arrives.
        chargeType = detailQueryRsp.getChargeType();
        sdmQueryRequest.setCorpId(detailQueryRsp.getCorpId());

        queryCompanyList(gson.toJson(sdmQueryRequest));
        LogUtils2.e("error", "查询缴费公司的：" + gson.toJson(sdmQueryRequest));

    }

    //查询缴费流水
    private void queryLifeDetails(String request) {
        this.BaseRequest(request, new ActivityResultView(this) {
            @Override
            public void setOKData(String result) {
                super.setOKData(result);
                LifeDetailQueryListRsp rsp = gson.fromJson(result, LifeDetailQueryListRsp.class);
                if (rsp != null) {
                    // The server reports success with the code "0000000"; any other code shows the
                    // server's description as a toast and leaves the list unchanged.
                    if (rsp.getRespCode().equals("0000000")) {
                        totalRecordCount = rsp.getTotalRecordCount();
                        lifeDetailQueryRsp = rsp.getLifeDetailQueryRsp();
                        // An empty page, or a response that arrives before initAdapter has set an
                        // adapter, hides the list and skips the append.
                        if (lifeDetailQueryRsp.size() == 0 || listAdapter == null) {
                            mListView.setVisibility(View.GONE);
                            return;
                        }

                        details.addAll(lifeDetailQueryRsp);

                        listAdapter.setLifeDetailQueryRsp(details);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        showToast(rsp.getRespDesc());
                    }

                }

            }
        });
    }

    //查询缴费流水的请求
    private void queryPayFlow(String chargeTyp) {
        // A separate Gson with HTML escaping turned off, so characters such as <, >, = and & in
        // the request JSON are written as-is rather than as unicode escapes.
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson2 = builder.create();
        SDMQueryPayCostRequest sdmQueryPayCostRequest = new SDMQueryPayCostRequest(getDeviceId_2(), "LifeDetailQuery.Req");
        // Page size and page number are sent as strings; with currentPage 1 and pageSize 1010, one
        // request asks for up to 1010 records from page 1.
        sdmQueryPayCostRequest.setQueryCount("" + pageSize);
        sdmQueryPayCostRequest.setPageCount("" + currentPage);
        sdmQueryPayCostRequest.setChargeType(chargeTyp);
        sdmQueryPayCostRequest.setUserId(getLoginUser().getUserId());
        queryLifeDetails(gson2.toJson(sdmQueryPayCostRequest));
        LogUtils2.e("error", "查询缴费流水" + gson2.toJson(sdmQueryPayCostRequest));

    }

    //查询缴费公司列表，有结果时打开快捷缴费界面。
    private void queryCompanyList(String request) {
        this.BaseRequest(request, new ActivityResultView(this) {
            @Override
            public void setOKData(String result) {
                super.setOKData(result);
                CompanyQueryListRsp companyQueryListRsp = gson.fromJson(result, CompanyQueryListRsp.class);
                // Only a success code with a non-empty company list continues; otherwise nothing
                // opens.
                if (companyQueryListRsp.getRespCode().equals("0000000")) {
                    companyQueryRsp = companyQueryListRsp.getCompanyQueryRsp();
                    if (companyQueryRsp == null || companyQueryRsp.size() == 0) {
                        return;
                    } else {
                        // Order matters: selectChargeFields sets selectedCompany and flag, which
                        // openFastList then reads to build its bundle.
                        selectChargeFields();
                        openFastList();
                    }
                }
            }
        });


    }

    private void initAdapter() {
        // Starts with an empty list; queryLifeDetails later hands it the accumulated details list.
        listAdapter = new QuickPayAdapter(this, new ArrayList<LifeDetailQueryRsp>(), "WC");
        mListView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    private void initIntent() {
        // An empty charge type asks for records of every type. The request is issued before
        // initAdapter runs, which is why the response handler checks the adapter for null.
        queryPayFlow("");
        initAdapter();
    }

    private void setupListClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lifeDetailQueryRsp == null) {
                    return;
                } else {
                    // The position is taken from the last page, so it matches the displayed row
                    // only while details holds that single page.
                    selectedDetail = lifeDetailQueryRsp.get(position);
                    if (selectedDetail == null) {
                        return;
                    } else {
                        queryCompanies(selectedDetail);
                    }
                }

            }
        });
    }

    private void setupGrid() {
        gridAdapter1 = new IconTextAdapter(utilityNames, utilityIcons, this);
        selectGV.setAdapter(gridAdapter1);
        selectGV.setOnItemClickListener(this);
    }

    private void goBack() {
        Bundle bundle = new Bundle();
        // Index 2 is passed so the main screen can open on that slot; this activity then finishes
        // so it is not left on the back stack.
        bundle.putInt("index", 2);
        openActivity(FKMainActivity.class, bundle);
        mfinish();
    }

    /**
     * 选择城市
     */
    private void showCityDialog() {

        // The dialog view, city list and adapter are rebuilt on every open, so the city list is
        // always just the two fixed entries.
        inflater = LayoutInflater.from(this);
        cityDialogView = (RelativeLayout) inflater.inflate(com.bradafen.purchase.R.layout.huilv_list, null);
        cityListView = (ListView) cityDialogView.findViewById(com.bradafen.purchase.R.id.listview);

        cities = new ArrayList<City>();
        City city = new City("010", "北京");
        cities.add(city);

        City city1 = new City("021", "上海");
        cities.add(city1);
        cityAdapter = new CityAdapter2(this, cities);
        cityListView.setAdapter(cityAdapter);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("选择城市")
                .setView(cityDialogView)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                })
                .create();

        // Only the cancel button or choosing a city closes the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Stores the choice in BaseActivity's static city, so other screens can read it,
                // and updates cityCode, which later grid taps send as quhao.
                BaseActivity.city = cities.get(arg2);
                cityName.setText(BaseActivity.city.getCityName());
                cityCode = BaseActivity.city.getCityId();
                // The keyboard is hidden only when a view has focus, because getCurrentFocus()
                // returns null otherwise.
                if (getCurrentFocus() != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                alertDialog.cancel();
            }
        });

    }


    private void openFastList() {
        Bundle bundle = new Bundle();
        // Default mode 0 is kept for flag 1 and for any unset flag. Flag 2 sends mode 1 with an
        // empty zhangqi, and flag 3 sends mode 2 with the amount field as jine.
        bundle.putInt("isneed", 0);


        switch (flag) {
            case 1:
                break;
            case 2:
                bundle.putInt("isneed", 1);
                bundle.putString("zhangqi", "");
                break;
            case 3:
                bundle.putInt("isneed", 2);
                bundle.putString("jine", amount);
                break;
        }
        bundle.putString("qufensdm", chargeType);
        // The screen opens only when a record was tapped. Province and charge key are added only
        // when present, and the first company from the query goes along as querybean.
        if (selectedDetail != null) {
            if (selectedDetail.getProvince() != null) {
                bundle.putString("quhao", selectedDetail.getProvince());
            }
            if (selectedDetail.getChargeKey() != null) {
                bundle.putString("bianma", selectedDetail.getChargeKey());
            }
            bundle.putInt("flag", 2);
            bundle.putSerializable("querybean", selectedCompany);
            openActivity(FKLiftServiceFastListActivity.class, bundle);
        } else {
            return;
        }

    }


    public void selectChargeFields() {
        if (companyQueryRsp != null) {
            // Only the first company in the response is used.
            selectedCompany = companyQueryRsp.get(0);
            // All four slot field types are read before any test, so every slot is touched even
            // when S1 alone decides the mode.
            chargeFieldType1 = selectedCompany.getS1().getChargeFieldType();
            chargeFieldType2 = selectedCompany.getS2().getChargeFieldType();
            chargeFieldType3 = selectedCompany.getS3().getChargeFieldType();
            chargeFieldType4 = selectedCompany.getS4().getChargeFieldType();

            // Slots are checked in order S1 to S4, and the first slot whose type is DV, CI or NM
            // decides the mode. For example, S1 "XX" and S2 "CI" with set type "DT" gives flag 2
            // and keeps S2's field parameters. If no slot matches, flag keeps its earlier value.
            if (chargeFieldType1.equals("DV")) {
                flag = 1;
            } else if (chargeFieldType1.equals("CI")) {
                if (selectedCompany.getS1().getChargeSetType().equals("DT")) {
                    flag = 2;
                    fieldTypeParams = selectedCompany.getS1().getFieldTypeParams();
                } else {
                    flag = 3;
                }
            } else if (chargeFieldType1.equals("NM")) {
                flag = 1;
            } else if (chargeFieldType2.equals("DV")) {
                flag = 1;
            } else if (chargeFieldType2.equals("CI")) {
                if (selectedCompany.getS2().getChargeSetType().equals("DT")) {
                    flag = 2;
                    fieldTypeParams = selectedCompany.getS2().getFieldTypeParams();
                } else {
                    flag = 3;
                }
            } else if (chargeFieldType2.equals("NM")) {
                flag = 1;
            } else if (chargeFieldType3.equals("DV")) {
                flag = 1;
            } else if (chargeFieldType3.equals("CI")) {
                if (selectedCompany.getS3().getChargeSetType().equals("DT")) {
                    flag = 2;
                    fieldTypeParams = selectedCompany.getS3().getFieldTypeParams();
                } else {
                    flag = 3;
                }
            } else if (chargeFieldType3.equals("NM")) {
                flag = 1;
            } else if (chargeFieldType4.equals("DV")) {
                flag = 1;
            } else if (chargeFieldType4.equals("CI")) {
                if (selectedCompany.getS4().getChargeSetType().equals("DT")) {
                    flag = 2;
                    fieldTypeParams = selectedCompany.getS4().getFieldTypeParams();
                } else {
                    flag = 3;
                }
            } else if (chargeFieldType4.equals("NM")) {
                flag = 1;
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The history screen is opened with an empty charge type, the same value used for the
            // initial record query here.
            case R.id.sdm_main_lishi://缴费历史记录
                Bundle bundle = new Bundle();
                bundle.putString("qufensdm", "");
                openActivity(FKLifeServiceHistoryActivity.class,bundle);
                break;
            case R.id.city_right_rela://选择城市
                showCityDialog();
                break;
            case R.id.btn_return:
                goBack();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_shuidianmei_select);
        // Must follow setContentView so the @ViewInject fields are found in the inflated layout,
        // and must precede any use of those views.
        ViewUtils.inject(this);
        // Runs after injection, because the row listener is set on mListView.
        setupListClick();
        tvTitle.setText("生活缴费");


        setupGrid();
        initIntent();

        cityView.setOnClickListener(this);
        lishi.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {

        Bundle args = new Bundle();//跟据选中的 缴费类型，告诉界面。
        // Each tile sends its two-letter charge code with the current city code; isKuaisu 0 is
        // passed for all three tiles. Positions outside 0 to 2 do nothing.
        switch (position) {
            case 0://水费
                args.putString("qufensdm", "WC");
                args.putString("quhao", cityCode);
                args.putInt("isKuaisu", 0);
                openActivity(FKLiftServiceInputNumActivity.class, args);
                LogUtils2.e("error","区号"+cityCode);

                break;
            case 1://燃气费
                args.putString("qufensdm", "GC");
                args.putString("quhao", cityCode);
                args.putInt("isKuaisu", 0);
                openActivity(FKLiftServiceInputNumActivity.class, args);
                break;
            case 2://电费
                args.putString("qufensdm", "EC");
                args.putString("quhao", cityCode);
                args.putInt("isKuaisu", 0);
                openActivity(FKLiftServiceInputNumActivity.class, args);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The back key runs the same goBack path as the return button and returns true to consume
        // the event. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
