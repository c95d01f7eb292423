/*
 * Runs liveness detection through the inherited base screen and, once a live face is captured,
 * sends that face to a server. The JPEG is Base64-encoded into a JSON request, which either
 * compares the face (faceType 3) or saves a face setting (any other faceType). Settings arrive as
 * Intent extras in onCreate. Success, failure, server messages, the back key and the close button
 * are all reported through the LivenessLauncher listener, and the activity then finishes.
 * Detection errors open SampleUnusualResultActivity instead, and requestManager is cancelled on
 * pause and destroy.
 */
package com.platform.yufusoft.yituface.liveness;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.platform.yufusoft.yituface.R;
import com.platform.yufusoft.yituface.SampleUnusualResultActivity;
import com.platform.yufusoft.yituface.bean.DeviceInfoEntity;
import com.platform.yufusoft.yituface.bean.ErrorResponse;
import com.platform.yufusoft.yituface.bean.FaceQueryEntity;
import com.platform.yufusoft.yituface.net.FaceVerifyRequester;
import com.platform.yufusoft.yituface.liveness.view_controller.LivenessDetectionMainActivity;
import com.platform.yufusoft.yituface.ui.LivenessLauncher;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.common.net.RequestCallback;
import com.bradafen.common.net.RequestManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SampleLivenessActivity extends LivenessDetectionMainActivity {

    private final static String tag = "SampleLivenessActivity";

    /**
     * Created in onCreate and cancelled in both onPause and onDestroy; the null checks cover
     * teardown before onCreate assigned it.
     */
    protected RequestManager requestManager = null;

    /**
     * Read from the "facetype" extra with default -1; it picks the request kind and is sent back
     * to the listener as a string.
     */
    public int faceType;

    /**
     * Built once in onCreate; doRequest shows it and every callback or exception path dismisses
     * it.
     */
    Dialog loadingDialog;

    /**
     * Both come from Intent extras and go into the request body; phoneNo also feeds the signature.
     */
    String deviceId;
    String phoneNo;

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, or "" for null or empty
     * input. Masking with 0xFF stops sign extension (byte -1 gives "ff" rather than "ffffffff").
     * Single digits are padded, so 0x0A becomes "0a" and a full digest is always 32 characters. If
     * MD5 is unavailable, the exception is printed and "" is returned.
     */
    public final static String md5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(s.getBytes());
            for (int j = 0, len = md5.length; j < len; j++) {
                String str = Integer.toHexString(md5[j] & 0xFF);
                if (str.length() == 1)
                    str = "0" + str;
                result += str;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
    //加载动画dialog
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.load_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }
    /**
     * Called only after liveness succeeds. It builds the signed JSON body from the result's face
     * JPEG, shows the loading dialog, and hands the body to FaceVerifyRequester with a callback
     * that ends this activity.
     */
    private void doRequest (){
        String  sign = "";
        Gson gson = new Gson();
        loadingDialog.show();
        String request = null;
        if (faceType == 3){//判断是否验证人脸识别
            FaceQueryEntity faceQueryEntity = new FaceQueryEntity(deviceId,"CompareFaceConfig.Req");
            faceQueryEntity.phoneNo = phoneNo;
            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
            faceQueryEntity.queryImage = Base64.encodeToString(getResult().faceJpeg, Base64.NO_WRAP);
            // The signature is computed from this same stored timestamp, so the two always match.
            // For example, phone "123" at 1000 ms is signed as md5("123face1000").
            faceQueryEntity.timestamp = ""+getTime();
            sign = md5(phoneNo+"face"+faceQueryEntity.timestamp);
            faceQueryEntity.sign = sign;
            request = gson.toJson(faceQueryEntity);
            Log.e(tag,"比较人脸识别");
        }else {//判断是开通人脸识别还是关闭人脸识别
            // Every faceType other than 3 lands here, including the -1 default. Type 1 sends
            // faceConfig "0", and every other value sends "1".
            DeviceInfoEntity entity = new DeviceInfoEntity(deviceId,"SaveFaceConfig.Req");
            if (faceType == 1){//0打开人脸 1关闭人脸
                entity.faceConfig = "0";
            }else {
                entity.faceConfig = "1";
            }
            entity.phoneNo = phoneNo;
            entity.faceImage = Base64.encodeToString(getResult().faceJpeg, Base64.NO_WRAP);
            entity.timestamp = ""+getTime();
            sign = md5(phoneNo+"face"+entity.timestamp);
            entity.sign = sign;
            request = gson.toJson(entity);

            if (faceType == 1){
                Log.e(tag,"关闭人脸识别");
            }else if (faceType == 0){
                Log.e(tag,"开通人脸识别");
            }
        }
        // Every path dismisses the dialog and finishes. onSuccess reports true with the server
        // data. onFail and onError report false with an empty string. onErrorMsg reports true with
        // a JSON ErrorResponse holding the code and message, so the listener must inspect the
        // payload to tell it apart from success.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                LivenessLauncher.getInstance(SampleLivenessActivity.this).getListener().onResult(true, faceType + "", data);
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFail(String data) {
                LivenessLauncher.getInstance(SampleLivenessActivity.this).getListener().onResult(false, faceType + "", "");
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(ResponseBean responseBean) {
                LivenessLauncher.getInstance(SampleLivenessActivity.this).getListener().onResult(false, faceType + "", "");
                loadingDialog.dismiss();
                finish();
            }


            @Override
            public void onErrorMsg(String msg, String code) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setRespCode(code);
                errorResponse.setRespDesc(msg);
                LivenessLauncher.getInstance(SampleLivenessActivity.this).getListener().onResult(true, faceType + "", gson.toJson(errorResponse));
                loadingDialog.dismiss();
                finish();
            }
        };
        // The endpoint name matches the request built above. An exception thrown here dismisses
        // the dialog, finishes and shows a toast, and this path sends no listener result.
        try{
            if (faceType == 3){//判断是否验证人脸识别
                FaceVerifyRequester.getInstance().requestFaceVerify(request,this,requestCallback,"CompareFaceConfig");
            }else{
                FaceVerifyRequester.getInstance().requestFaceVerify(request,this,requestCallback,"SaveFaceConfig");
            }
        }catch (Exception e){
            com.cytalin.libcommon.utility.LogUtil.info(tag,e+"");
            loadingDialog.dismiss();
            finish();
            Toast.makeText(this,"网络异常,请稍后重试",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Milliseconds since the epoch, used as the signed timestamp.
     */
    public static long getTime(){
        return System.currentTimeMillis();//单位ms;
    }
    @Override
    public void onLivenessSuccess(com.cytalin.face.livenessdetectorsdk.detector.datatype.LivenessResult livenessResult) {
        super.onFrameResult(null, livenessResult);
        doRequest();
    }

    @Override
    public void onFrameResult(com.cytalin.face.livenessdetectorsdk.detector.datatype.LivenessStatus livenessStatus, com.cytalin.face.livenessdetectorsdk.detector.datatype.LivenessResult livenessResult) {

    }

    @Override
    public void onDetectionError(int reason, com.cytalin.face.livenessdetectorsdk.detector.datatype.LivenessStatus status){
        super.onDetectionError(reason, status);
        new Handler().post(new Runnable() {
            @Override public void run() {
                Intent intent = new Intent(SampleLivenessActivity.this, SampleUnusualResultActivity.class);
                if (reason == 4) {
                    intent.putExtra("REASON", 2);
                } else {
                    intent.putExtra("REASON", 0);
                }
                startActivity(intent);
                LivenessLauncher.getInstance(SampleLivenessActivity.this).getListener().onDetectFailed();
                finish();
            }
        });
    }

    @Override
    public void onInitError(Throwable e) {
        super.onInitError(e);
        com.cytalin.libcommon.utility.LogUtil.errorWithException(tag, "无法初始化活体检测...", e);
        Toast.makeText(this,"无法初始化活体检测",Toast.LENGTH_LONG).show();
        LivenessLauncher.getInstance(this).getListener().onDetectFailed();
        finish();
    }

    @Override
    public void startDetection() {
        super.startDetection();
        super.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = new RequestManager();

        loadingDialog = createLoadingDialog(this, "正在识别...");
        faceType = getIntent().getIntExtra("facetype",-1);
        phoneNo = getIntent().getStringExtra("phoneNo");
        deviceId = getIntent().getStringExtra("deviceId");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivenessLauncher.getInstance(SampleLivenessActivity.this).getListener().onResult(false, faceType + "", "");
                finish();
            }
        });
    }

    /**
     * 释放资源
     *
     */

    @Override
    protected void onDestroy() {
        if (requestManager != null){
            requestManager.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LivenessLauncher.getInstance(SampleLivenessActivity.this).getListener().onResult(false,faceType + "", "");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (requestManager != null){
            requestManager.cancelRequest();
        }
        super.onPause();
    }

    /**
     * Exposes the manager created in onCreate; it is null before then.
     */
    public RequestManager getRequestManager() {
        return requestManager;
    }

}
