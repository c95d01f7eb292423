/*
 * Loads the list of card theme styles from the server as soon as the page is created and shows
 * them in a grid; tapping a theme opens FKDianziPaySelectActivity with that theme's id.
 * requestCardTypes sends a CardTypeStyleList request. Its callback parses the reply into
 * cardTypeList and passes the list to showCardTypes, which builds the adapter. onItemClick reads
 * back from that same field, so grid positions and list indices line up.
 */
package com.bradafen.purchase.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.base.BaseActivity;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.purchase.R;
import com.bradafen.purchase.adapter.CardTypeStyleAdapter;
import com.bradafen.wallet.request.entity.CommonRequest;
import com.bradafen.purchase.entity.rsp.CardTypeStyleListResponse;
import com.bradafen.purchase.entity.rsp.CardTypeStyleitem;

import java.util.ArrayList;

/**
 * 主题类型选择页面
 */
public class FKChoseCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 选择主题列表
     */
    private GridView cardGridView;
    private View btnReturn;
    private TextView tvTitle;
    private CardTypeStyleAdapter adapter;
    /**
     * Starts as an empty response, so the field is not null before the reply arrives; it is
     * replaced wholesale when the request returns.
     */
    private CardTypeStyleListResponse cardTypeList = new CardTypeStyleListResponse();

    /**
     * 点击事件监听
     */
    @Override
    @SuppressLint("ShowToast")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            goBack();
        }
    }

    /**
     * 返回上个界面
     */
    private void goBack() {
        mfinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_chose_card_layout);
        initView();
        // The request is sent only after initView, because the reply's handler fills cardGridView.
        requestCardTypes();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tvTitle =  findViewById(R.id.tv_title);
        cardGridView =  findViewById(R.id.chose_card_listView);
        btnReturn =  findViewById(R.id.btn_return);
        btnReturn.setOnClickListener(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("主题选择");
    }

    /**
     * 请求可用主题
     */
    private void requestCardTypes() {

        CommonRequest cardTheme = new CommonRequest(getDeviceId_2(), "CardTypeStyleList.Req");

        BaseRequest(gson.toJson(cardTheme), new ActivityResultCallback(this) {

            @Override
            public void setOKData(final String okStr) {
                baseDissmissDialog();
                AppLogger.error("TAG", "okStr" + okStr);
                // The parsed reply replaces the stored list, and the grid is rebuilt from its list
                // data.
                cardTypeList = gson.fromJson(okStr, CardTypeStyleListResponse.class);
                showCardTypes(cardTypeList.getListData());
            }
        });
    }

    /**
     * 展示主题列表
     * 
     * @param data
     */
    private void showCardTypes(ArrayList<CardTypeStyleitem> data) {
        // A ColorDrawable with color 0 is fully transparent, so taps show no selector highlight.
        cardGridView.setSelector(new ColorDrawable(0));
        adapter = new CardTypeStyleAdapter(this, data);
        cardGridView.setAdapter(adapter);
        // The item listener is attached only once data exists, so the grid has no click handling
        // before the reply.
        cardGridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();

        // Position indexes the same list the adapter was built from; for example, tapping the
        // third cell sends the id of getListData().get(2).
        bundle.putString("id", cardTypeList.getListData().get(position).getId());

        openActivity(FKDianziPaySelectActivity.class, bundle);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to goBack, while other keys fall through to BaseActivity.
        boolean flag = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            goBack();
            break;
        default:
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;

    }

}
