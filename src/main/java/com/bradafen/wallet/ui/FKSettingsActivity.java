/*
 * A settings screen with three actions: go back, open account safety, and log out. Logout clears
 * the stored cards through CardDao and then resets the in-memory session and turns off auto login.
 * It then opens the face-choice screen or the login screen, depending on the stored face_status
 * flag.
 */
package com.bradafen.wallet.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.etcsdk.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.base.MyBaseApplication;
import com.bradafen.wallet.data.CardDao;
import com.bradafen.wallet.person.FKChooseFaceOrPersonActivity;
import com.bradafen.wallet.person.FKLoginActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.SharedPrefsUtil;

/**
 * 描述:   设置中心页面
 */

public class FKSettingsActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    /**
     * Created in onCreate; the logout button uses it to clear stored cards before the session is
     * reset.
     */
    CardDao logoutManager;
    @OnClick({com.android.yufuec.R.id.btn_return, com.android.yufuec.R.id.f_wallet_exit_btn, com.android.yufuec.R.id.account_safe_layout})
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case com.android.yufuec.R.id.btn_return:
                mfinish();
                break;
            case com.android.yufuec.R.id.f_wallet_exit_btn:
                logoutManager.clearCards();
                logout();
                break;
            case com.android.yufuec.R.id.account_safe_layout:
               openActivity(FKAccountSafeActivity.class);
               break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.yufuec.R.layout.f_wallet_settings_layout);
        ViewUtils.inject(this);
        logoutManager = new CardDao(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("设置");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void logout() {


        // Clears the application's initialized flag and the session held in AppConfig, so later
        // screens see no logged-in session.
        MyBaseApplication.appInitialized = false;
        AppConfig.sessionInfo = null;
        // Read before branching; it decides which screen follows logout.
        String ff = SharedPrefsUtil.getString2(FKSettingsActivity.this,"face_status","face");
        SharedPrefsUtil.saveAutoLogin(this, false);
        // Only the exact value "1" leads to the face-choice screen. Any other value, including an
        // empty one, is rewritten as "0" and leads to login.
        if (!TextUtils.isEmpty(ff) && ff.equals("1")) {
            openActivity(FKChooseFaceOrPersonActivity.class);
            // Finishing here takes the settings screen off the back stack, so back does not return
            // to it after logout.
            this.finish();
        }
        else {
            SharedPrefsUtil.putString(FKSettingsActivity.this,"face_status","face","0");
            openActivity(FKLoginActivity.class);
            this.finish();
        }

    }


}
