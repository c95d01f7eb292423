/*
 * Shows the user's sent feedback. onCreate sets up the adapter, then calls loadFeedbacks, which
 * asks for the first page of up to 100 entries. The reply is parsed as raw JSON. On respCode
 * "0000000", the "infos" array, if present, goes to the adapter, and the empty hint shows when
 * nothing came back; other codes show respDesc or a fallback.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bradafen.wallet.adapter.FeedbackListAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.Infos;
import com.bradafen.wallet.response.entity.GetUserSuggestionsResponse;

import java.util.ArrayList;

/**
 * 反馈列表: the feedback the user has sent and the answers, fetched with GetUserSuggestions.Req
 * (page 1). The reply lists its records under "infos" (title, content, recordTime).
 */
public class MyFeedBackListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private View returnButton;
    private ListView feedbackListView;
    private TextView emptyText;
    private FeedbackListAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
        }
    }

    private void loadFeedbacks() {
        GetUserSuggestionsResponse request = new GetUserSuggestionsResponse();
        // Only page 1 with size 100 is requested, so at most 100 entries appear and there is no
        // further paging.
        request.setPageNum("1");
        request.setPageSize("100");
        BaseRequest(gson.toJson(request), new ActivityResultView(this) {
            @Override
            public void setOKData(String json) {
                baseDissmissDialog();
                JsonObject reply = new JsonParser().parse(json).getAsJsonObject();
                JsonElement respCode = reply.get("respCode");
                if (respCode != null && "0000000".equals(respCode.getAsString())) {
                    ArrayList<Infos> infos = null;
                    // A missing or non-array "infos" leaves infos null. The adapter receives it
                    // unchanged, and the empty hint is shown.
                    if (reply.has("infos") && reply.get("infos").isJsonArray()) {
                        infos = gson.fromJson(reply.get("infos"), new TypeToken<ArrayList<Infos>>() {
                        }.getType());
                    }
                    adapter.setInfos(infos);
                    // The hint covers both a null list and an empty array.
                    emptyText.setVisibility(infos == null || infos.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    JsonElement respDesc = reply.get("respDesc");
                    showToast(respDesc == null ? "查询失败" : respDesc.getAsString());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_activity_myfeedback_list);
        tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        returnButton = findViewById(R.id.btn_return);
        feedbackListView = (ListView) findViewById(R.id.myfeedback_LV);
        emptyText = (TextView) findViewById(R.id.myfeedback_empty_TV);

        tvTitle.setText("反馈列表");
        // The adapter must exist before loadFeedbacks runs, because the reply handler writes
        // straight into it.
        adapter = new FeedbackListAdapter(this);
        feedbackListView.setAdapter(adapter);
        returnButton.setOnClickListener(this);
        loadFeedbacks();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through mfinish like the return button and is consumed.
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
