/*
 * Shows the liveness-check failure screen with buttons to retry or leave. On create it checks
 * write storage, read storage and camera permissions in that order and requests the first one that
 * is missing. Each grant in onRequestPermissionsResult continues the chain, and once all three are
 * held it triggers the retry button in code. Retry starts a new liveness session through
 * LivenessLauncher with the login phone and device id, then closes this screen.
 */
package com.bradafen.wallet.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.platform.yufusoft.yituface.ui.LivenessLauncher;
import com.bradafen.wallet.base.BaseActivity;

public class FKFaceFailedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are bound by ViewUtils.inject in onCreate, which has to run before mTitle is
     * used.
     */
    @ViewInject(R.id.btn_face_try)
    private Button faceTryButton;

    @ViewInject(R.id.tv_title)
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_activity_face_failed_layout);
        ViewUtils.inject(this);
        // The result is ignored: if all permissions are already held, nothing happens until the
        // user taps retry; otherwise the permission callback carries the flow on.
        requestStoragePermissions();
        mTitle.setText("检测失败");
    }

    /**
     * 请求存储和摄像头权限
     */
    private boolean requestStoragePermissions() {
        //如果没有授予该权限，就去提示用户请求
        boolean hasWRITEPermission = false;
        // Only one permission is requested per call, with request codes 102 (write), 101 (read)
        // and 103 (camera); the method returns true only when all three are held.
        hasWRITEPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (hasWRITEPermission == false) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            return false;
        }
        boolean hasREADPermission = false;
        hasREADPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (hasREADPermission == false) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            return false;
        }
        boolean hasCAMERAPermission = false;
        hasCAMERAPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (hasCAMERAPermission == false) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 103);
            return false;
        }
        return true;
    }

    /**
     * ViewUtils routes clicks on all three ids here; both back buttons just close the screen.
     */
    @OnClick({R.id.btn_face_try,R.id.btn_face_back,R.id.btn_return})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_face_try:
                // Starts liveness with 0 as the first argument, then closes this screen.
                LivenessLauncher.getInstance(FKFaceFailedActivity.this).startLiveness(0, getLoginPhoneNumbers(), getDeviceId_2());
                mfinish();
                break;
            case R.id.btn_face_back:
                mfinish();
                break;
            case R.id.btn_return:
                mfinish();
                break;
        }
    }

    /**
     * 回调：权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                case 101: {
                    // For 101 and 102, a grant re-runs the check, which requests the next missing
                    // permission, and the retry starts only once all three are held. An empty
                    // grantResults, as from a cancelled request, counts as a denial and shows the
                    // toast.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // 权限被用户同意了。
                        if (requestStoragePermissions()) {
                            faceTryButton.callOnClick();
                        }
                    } else {
                        // 权限被用户拒绝了。
                        Toast.makeText(this,
                                "请打开存储读写权限，确保APP正常运行",
                                Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                case 102: {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // 权限被用户同意了。
                        if (requestStoragePermissions()) {
                            faceTryButton.callOnClick();
                        }
                    } else {
                        // 权限被用户拒绝了。
                        Toast.makeText(this,
                                "请打开存储读写权限，确保APP正常运行",
                                Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                case 103: {
                    // Camera is the last permission checked, so a camera grant triggers the retry
                    // directly without re-running the check.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // 权限被用户同意了。
                        faceTryButton.callOnClick();
                    } else {
                        // 权限被用户拒绝了。
                        Toast.makeText(this, "没有摄像头权限我什么都做不了哦!", Toast.LENGTH_LONG).show();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception while handling the result is logged and otherwise ignored.
            com.cytalin.libcommon.utility.LogUtil.error("TAG", "Failed to request Permission" + e);
        }
    }


}
