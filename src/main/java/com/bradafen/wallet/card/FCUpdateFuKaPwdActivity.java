/*
 * Screen for changing a card password: three PassGuardEdit fields collect the old password, the
 * new one and a confirmation, and the confirm button checks them in that order, showing a toast
 * for the first one that is empty. onCreate loads the layout, lets xUtils ViewUtils fill the
 * annotated fields, sets the title and the field hints, and then sets up the secure keyboards. The
 * title-bar return button and the hardware back key both go through goBack, which reopens
 * FKMainActivity and finishes this screen.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.ui.FKMainActivity;

public class FCUpdateFuKaPwdActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.update_login_pwd_et)
    private PassGuardEdit oldPwdEdit;
    @ViewInject(R.id.update_login_pwd_sure_pwd_et)
    private PassGuardEdit newPwdEdit;
    @ViewInject(R.id.update_login_pwd_sure_pwd_et2)
    private PassGuardEdit confirmPwdEdit;
    private Gson gson;

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    @Override
    @OnClick({R.id.btn_return,R.id.f_update_login_sure_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                goBack();
                break;
            case R.id.f_update_login_sure_btn:
                // The checks run old, new, confirm; the first two return at once on an empty
                // value, so only one toast shows per tap.
                final String oldPwd = oldPwdEdit.getOutput0();
                String newPwd = newPwdEdit.getOutput0();
                String confirmPwd = confirmPwdEdit.getOutput0();
                if (TextUtils.isEmpty(oldPwd)) {
                    showToast("\u8bf7\u8f93\u5165\u65e7\u5bc6\u7801\uff01");
                    return;
                }

                if (TextUtils.isEmpty(newPwd)) {
                    showToast("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801\uff01");
                    return;
                }

                if (TextUtils.isEmpty(confirmPwd)) {
                    showToast("\u8bf7\u8f93\u5165\u786e\u8ba4\u65b0\u5bc6\u7801\uff01");
                }

                break;
        }
    }

    private void goBack() {
        // Both back paths land here, so FKMainActivity is opened with "index" = 2 in its bundle
        // instead of simply popping this screen.
        Bundle b = new Bundle();
        b.putInt("index", 2);
        openActivity(FKMainActivity.class, b);
        mfinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_update_login_pwd_layout);
        // inject must follow setContentView, because it looks the views up in the layout just set.
        ViewUtils.inject(this);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("\u798f\u5361\u5bc6\u7801\u4fee\u6539");
        oldPwdEdit.setHint("\u8bf7\u8f93\u5165\u798f\u5361\u80cc\u540e8\u4f4d\u6570\u5b57\u5bc6\u7801");
        newPwdEdit.setHint("\u8bf7\u8f93\u51658\u4f4d\u6570\u5b57\u5bc6\u7801");
        confirmPwdEdit.setHint("\u8bf7\u8f93\u51658\u4f4d\u6570\u5b57\u5bc6\u7801");
        gson = new Gson();
        // Keyboards are set up last, after injection has filled the three edit fields passed to
        // the helper.
        initPassGuardKeyboards();
    }

    /**
     * @Description: 调用键盘
     */
    private void initPassGuardKeyboards() {
        // All three fields get the same BaseActivity keyboard setup, with 20 and true passed
        // through unchanged, and one shared invalid-time handler is registered for them together.
        setPassGuardKeyBoard(oldPwdEdit, 20, true);
        setPassGuardKeyBoard(newPwdEdit, 20, true);
        setPassGuardKeyBoard(confirmPwdEdit, 20, true);
        resigerInvalidTimeHander(oldPwdEdit, newPwdEdit, confirmPwdEdit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the base class never runs its own back handling
        // after goBack has already finished the screen.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
