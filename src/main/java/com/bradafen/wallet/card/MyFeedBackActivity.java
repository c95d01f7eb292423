/*
 * Sends one feedback entry. submit trims and checks the title and text, builds a SuggestionRequest
 * with the device id, user id and phone, and posts it with BaseRequest. The reply is read as raw
 * JSON: respCode "0000000" opens the feedback list and closes this screen, while any other code
 * shows respDesc or a fallback message.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.RequestBaseEntity;

/**
 * 我的反馈: the user writes a title and a text and sends them (SaveUserSuggestion.Req); the sent
 * feedback then shows in MyFeedBackListActivity.
 */
public class MyFeedBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The limit applies to the trimmed text in chars: 200 passes, while 201 is refused before any
     * request is sent.
     */
    private static final int MAX_CONTENT_LENGTH = 200;

    private TextView tvTitle;
    private View returnButton;
    private EditText titleEdit;
    private EditText contentEdit;
    private Button submitButton;

    /** The feedback request: the sender and the text. */
    static class SuggestionRequest extends RequestBaseEntity {
        private static final long serialVersionUID = 1L;
        private String userId;
        private String mobile;
        private String title;
        private String content;

        SuggestionRequest(String deviceId, String userId, String mobile, String title, String content) {
            super(deviceId, "SaveUserSuggestion.Req");
            this.userId = userId;
            this.mobile = mobile;
            this.title = title;
            this.content = content;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
            case R.id.myfeedback_submit_BT:
                submit();
                break;
        }
    }

    private void submit() {
        // Both fields are trimmed first, so blank-only input counts as empty and surrounding
        // spaces don't count toward the limit.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // Checks run in the order title, text, length, and only the first failure is shown.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
        } else if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
        } else if (content.length() > MAX_CONTENT_LENGTH) {
            showToast("反馈内容不能超过" + MAX_CONTENT_LENGTH + "字");
        } else {
            SuggestionRequest request = new SuggestionRequest(getDeviceId_2(), getLoginUserIds(), getLoginPhoneNumbers(), title, content);
            BaseRequest(gson.toJson(request), new ActivityResultView(this) {
                @Override
                public void setOKData(String json) {
                    // The loading dialog is dismissed before parsing, so it closes on both success
                    // and failure.
                    baseDissmissDialog();
                    JsonObject reply = new JsonParser().parse(json).getAsJsonObject();
                    JsonElement respCode = reply.get("respCode");
                    // A missing respCode is treated as a failure instead of being read as null.
                    if (respCode != null && "0000000".equals(respCode.getAsString())) {
                        showToast("提交成功,感谢您的反馈");
                        // After success, the list screen replaces this form.
                        openActivity(MyFeedBackListActivity.class);
                        mfinish();
                    } else {
                        JsonElement respDesc = reply.get("respDesc");
                        // Without respDesc, a fixed failure text is shown.
                        showToast(respDesc == null ? "提交失败" : respDesc.getAsString());
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_activity_myfeedback);
        tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        returnButton = findViewById(R.id.btn_return);
        titleEdit = (EditText) findViewById(R.id.myfeedback_title_ET);
        contentEdit = (EditText) findViewById(R.id.myfeedback_content_ET);
        submitButton = (Button) findViewById(R.id.myfeedback_submit_BT);

        tvTitle.setText("我的反馈");
        returnButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through mfinish like the return button and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
