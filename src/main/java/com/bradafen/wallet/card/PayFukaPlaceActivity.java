/*
 * Lists the places where cards are sold and lets the user dial one. onCreate binds the adapter to
 * the shared places list and calls loadPlaces, which sends QueryCustomerServiceTel.Req. On
 * success, the list is refilled in place and the adapter notified, so the adapter and onItemClick
 * read the same list. Tapping a row that has a phone opens the dialer with the number filled in.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bradafen.wallet.adapter.CustomerServiceAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.CustomerServiceTel;
import com.bradafen.wallet.request.entity.RequestBaseEntity;

import java.util.ArrayList;

/**
 * 购卡 / 营业网点: the places where cards are sold, each with name, phone and address, fetched with
 * QueryCustomerServiceTel.Req (the reply lists them under "customerServiceTels"). Tapping a place
 * opens the dialer with its phone number.
 */
public class PayFukaPlaceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tvTitle;
    private View returnButton;
    private ListView placeListView;
    private TextView emptyText;
    /**
     * The one list shared with CustomerServiceAdapter. It is cleared and refilled rather than
     * replaced, so the adapter keeps seeing it.
     */
    private final ArrayList<CustomerServiceTel> places = new ArrayList<CustomerServiceTel>();
    private CustomerServiceAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes places directly, matching the adapter's rows. A row without a phone
        // does nothing.
        String phone = places.get(position).getPhone();
        if (!TextUtils.isEmpty(phone)) {
            // ACTION_DIAL only prefills the dialer and places no call. Spaces around the number
            // are trimmed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
        }
    }

    private void loadPlaces() {
        RequestBaseEntity request = new RequestBaseEntity(getDeviceId_2(), "QueryCustomerServiceTel.Req");
        BaseRequest(gson.toJson(request), new ActivityResultView(this) {
            @Override
            public void setOKData(String json) {
                baseDissmissDialog();
                JsonObject reply = new JsonParser().parse(json).getAsJsonObject();
                JsonElement respCode = reply.get("respCode");
                if (respCode != null && "0000000".equals(respCode.getAsString())) {
                    // Clearing happens before the array check, so a success reply without
                    // "customerServiceTels" empties the list and shows the empty hint.
                    places.clear();
                    if (reply.has("customerServiceTels") && reply.get("customerServiceTels").isJsonArray()) {
                        ArrayList<CustomerServiceTel> list = gson.fromJson(reply.get("customerServiceTels"),
                                new TypeToken<ArrayList<CustomerServiceTel>>() {
                                }.getType());
                        // addAll keeps the same list object the adapter holds.
                        places.addAll(list);
                    }
                    // The adapter is notified after the refill so the ListView redraws from the
                    // new contents.
                    adapter.notifyDataSetChanged();
                    emptyText.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On failure, the earlier list is left as it was and only a message is shown.
                    JsonElement respDesc = reply.get("respDesc");
                    showToast(respDesc == null ? "查询失败" : respDesc.getAsString());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_activity_pay_fuka_place);
        tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        returnButton = findViewById(R.id.btn_return);
        placeListView = (ListView) findViewById(R.id.pay_place_LV);
        emptyText = (TextView) findViewById(R.id.pay_place_empty_TV);

        tvTitle.setText("营业网点");
        // The adapter starts on the empty list, so rows appear only after the reply arrives.
        adapter = new CustomerServiceAdapter(this, places);
        placeListView.setAdapter(adapter);
        placeListView.setOnItemClickListener(this);
        returnButton.setOnClickListener(this);
        // The request starts last, once the adapter and click listener are in place.
        loadPlaces();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
