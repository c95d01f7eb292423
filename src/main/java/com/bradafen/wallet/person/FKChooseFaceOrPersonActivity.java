/*
 * Offers three ways in, face login, ordinary login and registration, and shows a masked name from
 * HomePageHelper. Face login first sends a QueryFaceConfig request; when its response code
 * matches, LivenessLauncher starts a liveness check, and the listener registered in onCreate
 * receives the result. A matching result whose misc field is "0" turns on auto-login, opens
 * FKMainActivity and closes this screen. The back key sends the app to the home screen instead of
 * closing the activity.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.platform.yufusoft.yituface.ui.LivenessLauncher;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.cardmenu.HomePageHelper;
import com.bradafen.wallet.request.entity.QueryFaceConfigReq;
import com.bradafen.wallet.response.entity.CompareFaceConfigResponse;
import com.bradafen.wallet.response.entity.QueryFaceConfigRsp;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.SharedPrefsUtil;

/**
 * @Description 人脸识别登录页面
 */
public class FKChooseFaceOrPersonActivity extends BaseActivity implements View.OnClickListener {



    @ViewInject(R.id.person_info_tv)
    private TextView personInfoText;

    /**
     * Created with the activity on the main thread, so the delayed redirect after the daily-limit
     * toast also runs there.
     */
    Handler handler = new Handler();

    private void queryFaceConfig() {
        // The request carries the device id and the logged-in phone number; the same two values
        // are passed to startLiveness later.
        QueryFaceConfigReq req = new QueryFaceConfigReq(getDeviceId_2(), "QueryFaceConfig.Req");
        req.setPhone(getLoginPhoneNumbers());
        String body = gson.toJson(req);
        BaseRequest(body, new ActivityResultView(FKChooseFaceOrPersonActivity.this) {
            @Override
            public void setErrorData(String errorCode, String errorMsg) {
                // This compares errorMsg, not errorCode, with the fixed string. On a match, the
                // loading dialog is dismissed, and 2000 ms after the toast the user is sent to
                // FKLoginActivity and this screen finishes; any other error goes to the default
                // handler.
                if (errorMsg.equals("5012023")) {
                    baseDissmissDialog();
                    showToast("超过当日人脸识别次数", 2000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openActivity(FKLoginActivity.class);
                            mfinish();
                        }
                    }, 2000);
                } else {
                    super.setErrorData(errorCode, errorMsg);
                }

            }

            @Override
            public void setOKData(String json) {
                // After the default handling, the liveness check starts only when the parsed
                // response is non-null and its respCode matches; otherwise nothing further
                // happens.
                super.setOKData(json);
                QueryFaceConfigRsp response = gson.fromJson(json, QueryFaceConfigRsp.class);
                if (response != null && response.getRespCode().equals("0000000")) {
                    // The static LivenessLauncher switches are set again on every start, before
                    // startLiveness is called with 3, the phone number and the device id.
                    LivenessLauncher.isDebugMode = true;
                    LivenessLauncher.isSampleRunning = false;
                    LivenessLauncher.faceType = 1;
                    LivenessLauncher.getInstance(FKChooseFaceOrPersonActivity.this).startLiveness(3,
                            getLoginPhoneNumbers(), getDeviceId_2());
                }
            }
        });
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.f_wallet_face_login_btn, R.id.f_wallet_normal_login_btn, R.id.f_wallet_face_register})
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.f_wallet_face_login_btn:
                queryFaceConfig();

                break;
            case R.id.f_wallet_normal_login_btn:
                // Ordinary login and registration both open their screen with isFace set to true
                // in the bundle.
                bundle.putBoolean("isFace", true);
                openActivity(FKLoginActivity.class, bundle);
                break;
            case R.id.f_wallet_face_register:
                bundle.putBoolean("isFace", true);
                openActivity(FKRegisterActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_face_person_login_layout);
        ViewUtils.inject(this);



        HomePageHelper.setMaskedName(FKChooseFaceOrPersonActivity.this, personInfoText);

        // The listener is registered here, before any face-login tap, because the result of
        // startLiveness arrives only through it; onBitmapCaptured and onCancel do nothing.
        LivenessLauncher.getInstance(FKChooseFaceOrPersonActivity.this).setLivenessListener(new LivenessLauncher.LivenessListener() {
            @Override
            public void onBitmapCaptured(Bitmap bitmap) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResult(boolean b, String resultCode, String result) {
                Log.i("TAG", "isSuccess=" + b);
                // A false result is ignored, leaving the user on this screen.
                if (b) {
                    LogUtils2.i("TAG", "content=" + result);
                    CompareFaceConfigResponse response = gson.fromJson(result, CompareFaceConfigResponse.class);
                    if (response != null && response.getRespCode().equals("0000000")) {

                        // An empty misc does nothing. A misc of "0" saves auto-login and opens the
                        // main screen; any other value shows a toast through runOnUiThread so it
                        // is displayed on the main thread.
                        if (!TextUtils.isEmpty(response.misc)) {
                            if (response.misc.equals("0")) {

                                SharedPrefsUtil.saveAutoLogin(FKChooseFaceOrPersonActivity.this, true);
                                Log.i("TAG", "getuserAuto=" + SharedPrefsUtil.isAutoLogin(FKChooseFaceOrPersonActivity.this));
                                Intent intent = new Intent(FKChooseFaceOrPersonActivity.this, FKMainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("登录失败", 1500);
                                    }
                                });
                            }
                        }

                    } else if (response != null) {
                        // A non-matching respCode and its description go into AppConfig's static
                        // error fields before FKErrorDialogActivity opens; a null response is
                        // ignored.
                        AppConfig.errorCode = response.getRespCode();
                        AppConfig.errorMessage = response.getRespDesc();
                        Intent intent = new Intent(FKChooseFaceOrPersonActivity.this, FKErrorDialogActivity.class);
                        startActivity(intent);


                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back launches the home screen and consumes the key, so this activity stays in the task.
        // Every other key returns false without reaching the superclass handler.
        if (keyCode == event.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return false;
    }

}
