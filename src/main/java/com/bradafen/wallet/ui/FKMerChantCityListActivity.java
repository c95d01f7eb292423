/*
 * Lets the user pick a city and then one of its areas, for a merchant listing. onCreate creates
 * the empty lists and asks MerChantApi for the city table. The success callback flattens the child
 * cities of every group into cityList, sorts it and shows it through CityIndexAdapter. The
 * QuickIndexBar scrolls the list to the first city whose pinyin starts with the touched letter.
 * Tapping a city stores it in selectedCity and requests its areas: on success the sorted areas go
 * to FKMerChantAreaListActivity, and on failure the city itself goes to FKCommerciallisting and
 * this screen closes.
 */
package com.bradafen.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.adapter.CityIndexAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.view.QuickIndexBar;
import com.bratenix.platform.merchant.Api.MerChantApi;
import com.bratenix.platform.merchant.entity.AreaResponceItem;
import com.bratenix.platform.merchant.entity.CityOrArea;
import com.bratenix.platform.merchant.entity.CityResponceChildItem;
import com.bratenix.platform.merchant.entity.CityResponceGroupItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FKMerChantCityListActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.tv_letter)
    private TextView tvLetter;
    @ViewInject(R.id.lv)
    private ListView listView;
    /**
     * Sorted entries behind the adapter. Row positions are indexes into this list, and both the
     * item click and the letter search depend on that.
     */
    private ArrayList<CityOrArea> cityList;
    /**
     * Created in a field initializer, so it posts to the thread that builds the activity;
     * showLetterHint uses it to hide the letter hint later.
     */
    private Handler mHandler = new Handler();
    MerChantApi merChantApi;// 商户api控制类
    private List<String> cityNames;
    private List<String> cityIds;
    private List<String> areaNames;
    private List<String> areaIds;
    private ArrayList<CityOrArea> areaList;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    private CityIndexAdapter cityAdapter;
    private ArrayList<CityResponceGroupItem> cityArray;
    /**
     * Set on each item click and read only when the area request fails; it is then sent on as the
     * "area" extra.
     */
    private CityOrArea selectedCity;
    /**
     * 显示快速定位的字母提示
     * @param text
     */
    private void showLetterHint(String text) {
        tvLetter.setText(text);
        tvLetter.setVisibility(View.VISIBLE);

        // Dropping the pending hide restarts the 500 ms timer for each new letter, so the hint
        // stays up while the finger slides and vanishes 500 ms after the last letter.
        mHandler.removeCallbacksAndMessages(null);// 移除所有消息
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tvLetter.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * 根据城市id获取区域信息
     * @param cityId
     */
    private void loadAreasByCity(String cityId) {
        baseShowDialog();
        merChantApi.getAreaArrayByCityId(cityId, new MerChantApi.MerchanrCallBack() {

            @Override
            public void onSuccess(Object object, String retCode, String retMsg) {
                baseDissmissDialog();
                List<AreaResponceItem> cityResponceGroupItems = new ArrayList<AreaResponceItem>();
                // The result object is cast straight to the area list; the empty list made just
                // above is thrown away.
                cityResponceGroupItems = (List<AreaResponceItem>) object;
                areaIds.clear();
                areaNames.clear();
                for(int i=0;i<cityResponceGroupItems.size();i++){
                    areaNames.add(cityResponceGroupItems.get(i).getAreaName());
                    areaIds.add(cityResponceGroupItems.get(i).getAreaId());
                    // areaList only grows here and is emptied after the next screen opens, so each
                    // request starts from an empty list.
                    areaList.add(new CityOrArea(cityResponceGroupItems.get(i).getAreaId(), cityResponceGroupItems.get(i).getAreaName()));
                }
                // Sorting uses CityOrArea's natural ordering, which is the same order used for
                // cities.
                Collections.sort(areaList);
                Bundle bundle = new Bundle();
                // A copy: areaList is emptied below, and a host that does not parcel the extras
                // would hand the next screen the emptied list.
                bundle.putSerializable("areas", new ArrayList<CityOrArea>(areaList));
                openActivity(FKMerChantAreaListActivity.class, bundle);
                areaList.clear();
            }

            @Override
            public void onFailed() {
                baseDissmissDialog();
                // When the areas cannot be fetched, the chosen city is passed on as the "area"
                // extra, so the user still reaches the merchant listing; mfinish then closes this
                // screen.
                Intent intent=new Intent(FKMerChantCityListActivity.this,FKCommerciallisting.class);
                intent.putExtra("area",selectedCity);
                startActivity(intent);
                mfinish();
            }
        });
    }

    public void loadCities(){
        baseShowDialog();
        merChantApi.getCityTable(new MerChantApi.MerchanrCallBack() {
            @Override
            public void onSuccess(Object object, String retCode, String retMsg) {
                baseDissmissDialog();
                cityArray = new ArrayList<CityResponceGroupItem>();
                // The cast result replaces the fresh list and stays in the cityArray field.
                cityArray = (ArrayList<CityResponceGroupItem>) object;
                cityIds.clear();
                cityNames.clear();
                ArrayList<CityResponceChildItem> citys = new ArrayList<CityResponceChildItem>();
                // Flattens the groups in their given order. For example, group A with two cities
                // and group B with one city gives three entries, which are sorted further down.
                for (int j = 0; j < cityArray.size(); j++) {
                    ArrayList<CityResponceChildItem> childArray = new ArrayList<CityResponceChildItem>();
                    childArray = cityArray.get(j).getChildArray();
                    for (int m = 0; m < childArray.size(); m++) {
                        citys.add(childArray.get(m));
                    }
                }
                for (int i = 0; i < citys.size(); i++) {
                    cityNames.add(citys.get(i).getCityName());
                    cityIds.add(citys.get(i).getCityId());
                    cityList.add(new CityOrArea(citys.get(i).getCityId(), citys.get(i).getCityName()));
                }
                // Sorting before the adapter is built makes list rows, item-click positions and
                // the letter search all see the same order.
                Collections.sort(cityList);
                cityAdapter = new CityIndexAdapter(cityList, FKMerChantCityListActivity.this);
                listView.setAdapter(cityAdapter);
            }

            @Override
            public void onFailed() {
                baseDissmissDialog();
                // On failure only a toast is shown and the list stays empty.
                showToast("暂时无更多数据");
            }
        });
    }
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_activity_citylist);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("选择城市");
        merChantApi=new MerChantApi();
        areaIds=new ArrayList<String>();
        areaNames=new ArrayList<String>();
        cityNames=new ArrayList<String>();
        cityIds=new ArrayList<String>();
        loadCities();
        cityList = new ArrayList<CityOrArea>();

        areaList=new ArrayList<CityOrArea>();

        QuickIndexBar bar = (QuickIndexBar) findViewById(R.id.bar);
        bar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

            @Override
            public void onLetterUpdate(String letter) {
                showLetterHint(letter);
                // 根据当前触摸的字母, 去集合查找对应的位置
                for (int i = 0; i < cityList.size(); i++) {
                    char firstWord = cityList.get(i).getPinyin().charAt(0);
                    if (TextUtils.equals(letter, firstWord + "")) {
                        listView.setSelection(i); // 跳到对应条目
                        break;
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes cityList directly, which matches because the adapter was built
                // from this same list.
                String id1=cityList.get(position).getId();
                selectedCity=cityList.get(position);//用户最终选择的城市信息
                loadAreasByCity(id1);

            }
        });
        // The return button closes the screen without sending a result.
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
