/*
 * Shows a read-only grid of FuKa cards passed in as JSON under the fukasstr extra, reusing the
 * gift layout with its zengyu button hidden. The JSON is parsed with Gson into ArrayList<FuKa> and
 * handed to CardBalanceAdapter2; nothing is fetched and item taps are not handled. The return
 * button and the back key both close the screen.
 */
package com.bradafen.wallet.card;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.adapter.CardBalanceAdapter2;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.entity.FuKa;

import java.util.ArrayList;

public class DianzikaZengyuChildListActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.btn_return)
    View btnReturn;
    @ViewInject(R.id.chose_card_listView)
    private GridView cardGridView;
    private CardBalanceAdapter2 cardAdapter;
    /**
     * A local Gson instance created in onCreate and used only to parse the extra.
     */
    private Gson gson;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    private ArrayList<FuKa> fukas = new ArrayList<FuKa>();
    @ViewInject(R.id.zengyu_bt)
    View zengyuButton;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.f_wallet_zengyu_layout);
        ViewUtils.inject(this);
        gson = new Gson();
        tvTitle.setVisibility(View.VISIBLE);
        btnReturn.setOnClickListener(this);
        tvTitle.setText("电子卡赠予");
        // The shared layout includes a gift button that this screen hides.
        zengyuButton.setVisibility(View.GONE);

        // The TypeToken subclass keeps the generic element type, so Gson builds FuKa objects
        // rather than maps. If the extra is absent, fromJson returns null for the null string.
        fukas = gson.fromJson(getIntent().getStringExtra("fukasstr"),
                new com.google.gson.reflect.TypeToken<ArrayList<FuKa>>() {
                }.getType());
        // The transparent selector removes the pressed highlight from grid items.
        cardGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        cardAdapter = new CardBalanceAdapter2(DianzikaZengyuChildListActivity.this, fukas);
        cardGridView.setAdapter(cardAdapter);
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
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goBack() {
        mfinish();
    }
}
