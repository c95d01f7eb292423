/*
 * Runs a scan screen that reads QR codes or barcodes, either live through the ZXing camera
 * pipeline or from a gallery image, and sends each decoded string to a QrRouter of handlers.
 * Product, host and URL codes open screens or the browser directly. Everything else goes to
 * dispatchScanResult, which uses the source mode saved from the "qufen" extra to choose between QR
 * handling, returning the text to the caller, or showing it in a dialog. In QR mode, a POS string
 * is cut into fixed fields, given a merchant name taken from the code or from a second request,
 * and passed to FKPosScanDetialActivity; other codes are looked up over EncryptedHttpTask. Camera
 * setup follows the surface lifecycle: onResume opens the camera or waits for the surface, onPause
 * stops the decode handler and closes the driver, and error dialogs restart the preview when
 * dismissed.
 */
package com.bradafen.wallet.card;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradafen.etcsdk.R;
import com.bradafen.baselib.util.BitmapUtils;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.buy.FKRechargeActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.callback.ResultView;
import com.bradafen.wallet.http.EncryptedHttpTask;
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.person.FKLoginActivity;
import com.bradafen.wallet.request.entity.PosRequest;
import com.bradafen.wallet.request.entity.QueryMerchantNameRequest;
import com.bradafen.wallet.request.entity.QueryMrchInfo;
import com.bradafen.wallet.response.entity.MrchUserDetailDto;
import com.bradafen.wallet.response.entity.QueryMerchantNameResponce;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.platform.routing.QrRouter;
import com.bratenix.platform.routing.QrRouterBuilder;
import com.bratenix.platform.routing.handler.BaseQrHandler;
import com.bratenix.platform.routing.handler.HostQrHandler;
import com.bratenix.platform.routing.handler.ProductQrHandler;
import com.bratenix.platform.routing.handler.UrlQrHandler;
import com.bratenix.platform.routing.model.QrInfo;
import com.zxing.camera.CameraManager;
import com.zxing.decode.BitmapDecoder;
import com.zxing.decode.CaptureActivityHandler;
import com.zxing.decode.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

@SuppressLint("NewApi")
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Raw-resource descriptor for the beep sound; it is needed only until the player has its data
     * source, and initBeep closes it right after.
     */
    private AssetFileDescriptor beepFd;

    /**
     * Tracks whether the torch was last turned on, so each tap of the light button flips it and
     * swaps the icon.
     */
    private boolean flashOn = false;

    /**
     * The router passes each scanned string to one of these handlers, and the default handler
     * takes any string the others do not match. Handler bodies read scanResult only when they run,
     * after the activity is built, so declaring it below this field is fine.
     */
    QrRouter scanDispatcher = QrRouterBuilder.create()
            .addHandler(new ProductQrHandler() {                //  产品类二维码
                @Override
                public void handle(QrInfo qrInfo) {
                    scanResult.setProductName(qrInfo.getProductName());
                    scanResult.setFunctionName(qrInfo.getFunctionName());
                    scanResult.setParams(qrInfo.getParams());
                    // Only the recharge function is acted on; any other product function name does
                    // nothing and leaves the scanner open. The "m" amount must be non-empty and is
                    // forwarded as buyBlance.
                    if (scanResult.getFunctionName().equals("recharge")) {
                        if (TextUtils.isEmpty(scanResult.getParams().get("m"))) {
                            Toast.makeText(getApplicationContext(), "购卡金额不能为空", Toast.LENGTH_SHORT).show();
                            mfinish();
                        } else {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("buyBlance", scanResult.getParams().get("m"));
                            openActivity(LinePurchaseCardActivity.class, mBundle);
                            mfinish();
                        }
                    }
                }
            })
            .addHandler(new HostQrHandler() {                //  宿主app类二维码
                @Override
                public void handle(QrInfo qrInfo) {
                    // Host-app codes pass the full raw string on as "url", and then the scanner
                    // closes.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", qrInfo.getQrString());
                    openActivity(FcQrcodePayActivity.class, mBundle);
                    mfinish();
                }
            })
            .addHandler(new UrlQrHandler() {                //  url类二维码
                @Override
                public void handle(QrInfo qrInfo) {
                    scanResult.setProductName(qrInfo.getProductName());
                    scanResult.setFunctionName(qrInfo.getFunctionName());
                    scanResult.setParams(qrInfo.getParams());
                    scanResult.setQrString(qrInfo.getQrString());
                    // Unlike the other handlers, this one does not call mfinish, so the scanner
                    // stays on the back stack behind the viewer.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qrInfo.getQrString()));
                    startActivity(intent);
                }
            })
            .setDefaultHandler(new BaseQrHandler() {        //  其他二维码
                @Override
                public void handle(QrInfo qrInfo) {
                    // Copies every QrInfo field into the shared scanResult, because
                    // dispatchScanResult reads the code from there rather than taking a parameter.
                    scanResult.setProductName(qrInfo.getProductName());
                    scanResult.setFunctionName(qrInfo.getFunctionName());
                    scanResult.setParams(qrInfo.getParams());
                    scanResult.setQrString(qrInfo.getQrString());
                    dispatchScanResult();
                }
            })
            .build();
    /**
     * Shared holder of the last routed code. Each handler writes to it before use, so fields from
     * an earlier scan remain only where a handler skips a setter: the host handler sets none, and
     * the product handler skips qrString.
     */
    QrInfo scanResult = new QrInfo();

    /**
     * Built on the activity's main thread, so messages posted by the gallery-decoding worker
     * thread are handled on the UI thread, where routing may open screens and show toasts. A what
     * of 200 carries the parsed text in obj; 300 means no code was found.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Log.e("解析成功，结果为：", (String) msg.obj);
                    scanDispatcher.route(msg.obj + "");
                    break;
                case 300:
                    Toast.makeText(getApplicationContext(), "解析图片失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The fields below are filled by decodePosCode from fixed offsets and copied into posRequest
     * by startPosDetail.
     */
    private String tranType;//0是缴费，1是退货
    private String flag;
    private String flagName;
    private String merchantId;
    private String terminalId;
    private String traceNo;
    private String batchNo;
    private String tranAmt;//缴费金额
    private String orgDateTime;//原凭证时间
    private String orgReferNo;//原凭证号
    private String referNo;
    private TextView titleRightView;
    /**
     * Built in decodePosCode with a request name chosen by tranType and completed in
     * startPosDetail; it must exist before queryMerchantName's callback runs.
     */
    PosRequest posRequest;
    private AudioManager audioManager;

    private MediaPlayer mediaPlayer;
    /**
     * Set in onResume: false unless the ringer is in normal mode, which also stops initBeep from
     * creating a player.
     */
    private boolean playBeep;
    private boolean vibrateEnabled;

    /**
     * Expects a fixed-width POS string of at least 80 characters; a shorter one is shown in the
     * error dialog and scanning restarts. Layout by offset: 3 flag name, 15 merchant id, 8
     * terminal id, 6 trace, 6 batch, 12 amount, 4 original time, 12 original reference, 1 flag, 12
     * reference, 1 transaction type (3+15+8+6+6+12+4+12+1+12+1 = 80), then the merchant name to
     * the end.
     */
    private void decodePosCode(String posCode) {
        if (posCode.length() < 80) {
            showErrorDialog(posCode);
            return;
        }
        flagName = posCode.substring(0, 3);
        merchantId = posCode.substring(3, 18);
        terminalId = posCode.substring(18, 26);
        traceNo = posCode.substring(26, 32);
        batchNo = posCode.substring(32, 38);
        tranAmt = posCode.substring(38, 50);
        orgDateTime = posCode.substring(50, 54);
        orgReferNo = posCode.substring(54, 66);
        flag = posCode.substring(66, 67);
        referNo = posCode.substring(67, 79);
        tranType = posCode.substring(79, 80);
        // Anything after offset 80 is the merchant name. A string of exactly 80 characters gives
        // an empty name here and goes to the merchant-name lookup.
        String merName = posCode.substring(80).trim();
        // Only "0" gets the consumption request name; every other value gets the refund one.
        if (tranType.equals("0")) {
            posRequest = new PosRequest(getDeviceIdentifier(), "PosCusScan.Req");
        } else {
            posRequest = new PosRequest(getDeviceIdentifier(), "PosRefundScan.Req");
        }
        //  string为null和string.equals(null)有区别，不能用string.equals()
        if (merName == null || merName.equals("")) {
            //  二次调接口，通过商户号和终端号获取商户名
            LogUtils2.e("error", "新款POS");
            // The lookup is keyed by the merchant and terminal ids just cut from the string; in
            // this branch, startPosDetail runs only from the lookup's callback.
            QueryMerchantNameRequest request = new QueryMerchantNameRequest(getDeviceIdentifier(), "QueryMerchantName.Req");
            request.setTransMerId(merchantId);
            request.setTerminalIdentificationCode(terminalId);
            queryMerchantName(gson.toJson(request));
            LogUtils2.e("error", "查询商户名:" + gson.toJson(request));
        } else {
            LogUtils2.e("error", "老款POS");
            posRequest.setMerName(merName);
            posRequest.setMerchantName(merName);
            startPosDetail();
        }
    }

    private void queryMerchantName(String json) {
        BaseRequest(json, new ActivityResultView(this) {
            @Override
            public void setOKData(String json) {
                LogUtils2.e("error", "查询商户名结果" + json);
                baseDissmissDialog();
                QueryMerchantNameResponce responce = gson.fromJson(json, QueryMerchantNameResponce.class);
                // Only a response code of "0000000" continues to the detail screen; any other code
                // ends here with no dialog.
                if (responce.getRespCode().equals("0000000")) {
                    posRequest.setMerName(responce.getMsgExt());
                    posRequest.setMerchantName(responce.getMsgExt());
                    startPosDetail();
                }
            }
        });
    }

    /**
     * 通过二维码获取商户相关信息
     *
     * @param qrCodeStr 二维码信息
     */
    private void queryMerchantInfo(final String qrCodeStr) {
        QueryMrchInfo request = new QueryMrchInfo(getDeviceIdentifier(), "QueryMrchInfo.Req");
        request.setQrCodeStr(qrCodeStr);
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.disableHtmlEscaping();
        final Gson gson = gsonb.create();
        new EncryptedHttpTask(CaptureActivity.this, new ResultView() {
            @Override
            public void setOKData(String json) {
                LogUtils2.i("TAG", json);
                MrchUserDetailDto mrchUserDetailDto = gson.fromJson(json, MrchUserDetailDto.class);
                // A msgExt of "1" opens recharge with the merchant detail, and "2" opens
                // payment-type selection with misc as the amount. Any other value does nothing,
                // and the screen stays open.
                if (mrchUserDetailDto.getMsgExt().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromTag", "CaptureActivity");
                    bundle.putSerializable("sessionId", mrchUserDetailDto);
                    openActivity(FKRechargeActivity.class, bundle);
                    mfinish();
                } else if (mrchUserDetailDto.getMsgExt().equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("qufens", "capture_activity");
                    bundle.putSerializable("sessionId", mrchUserDetailDto);
                    bundle.putString("money", mrchUserDetailDto.getMisc());
                    openActivity(FKChoosePayTypeActivity.class, bundle);
                    mfinish();
                }
            }

            @Override
            public void setConnectDesc(String strDesc) {
                // Each failure path dismisses the progress dialog. Apart from error code 501, it
                // shows a dialog whose OK button restarts the preview so the user can scan again.
                baseDissmissDialog();
                showErrorDialog(qrCodeStr);
            }

            @Override
            public void setErrorData(String msg, String errorcode) {
                baseDissmissDialog();
                // Code 501 opens FKErrorDialogActivity instead, and the preview is not restarted
                // from here.
                if (!errorcode.equals("501")) {
                    showErrorDialog(msg);
                } else {
                    Intent intent = new Intent(CaptureActivity.this, FKErrorDialogActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void setNoData(String msg) {
                baseDissmissDialog();
                showErrorDialog(qrCodeStr);
            }
        }).execute(gson.toJson(request));
    }

    /**
     * 弹框显示文字，点击确定后重新开始扫描
     *
     * @param errorStr 显示的文字
     */
    private void showErrorDialog(String errorStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView tScanReslutView = new TextView(this);
        tScanReslutView.setGravity(Gravity.CENTER);
        tScanReslutView.setText(errorStr);
        tScanReslutView.setPadding(0, 20, 0, 0);
        tScanReslutView.setTextSize(getResources().getDimension(R.dimen.y5));
        builder.setView(tScanReslutView);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restartPreview();
                dialog.dismiss();
            }
        });
        // Not cancelable, so back and outside touches do not close it; OK is the only way out, and
        // it leads to restartPreview.
        builder.setCancelable(false).create().show();
    }

    private CameraManager cameraManager;

    /**
     * Drives the decode loop and is null while paused. initCamera creates it only when it is null,
     * so repeated calls keep one instance.
     */
    private CaptureActivityHandler handler;

    private ViewfinderView viewfinderView;

    /**
     * True between surfaceCreated and surfaceDestroyed; setupSurface uses it to decide whether to
     * open the camera now or wait for the callback.
     */
    private boolean hasSurface;

    /**
     * Never set to anything but null, so every CaptureActivityHandler receives null for both
     * formats and character set.
     */
    private Vector<BarcodeFormat> decodeFormats;

    private String characterSet;

    private InactivityTimer inactivityTimer;

    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    private ImageView lightButton;

    private Vibrator vibrator;

    private TextView tvTitle;
    private String source = "capture_activity"; // QR mode when the caller sends no "qufen" (FKRechargeActivity)

    private View returnButton;

    /**
     * If opening the driver throws, the method returns before a handler is created, so no decode
     * loop starts until a later call succeeds.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }

    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(com.android.yufuec.R.layout.f_wallet_capture);

        viewfinderView = (ViewfinderView) findViewById(com.android.yufuec.R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        tvTitle = ((TextView) findViewById(R.id.tv_title));
        returnButton = findViewById(com.android.yufuec.R.id.btn_return);
        lightButton = (ImageView) findViewById(com.android.yufuec.R.id.light);
        titleRightView = (TextView) findViewById(com.bradafen.purchase.R.id.title_right_tv);
        titleRightView.setVisibility(View.VISIBLE);
        titleRightView.setText("相册");
        // Must run after tvTitle and viewfinderView are looked up, because it writes to both.
        initIntent();

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        titleRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });

        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the torch and the icon together so the icon matches flashOn.
                if (flashOn) {
                    cameraManager.turnOffLight();
                    flashOn = false;
                    Log.e("111111111", "1111111111111");
                    lightButton.setBackgroundResource(com.android.yufuec.R.drawable.an);
                } else {
                    cameraManager.turnOnLight();
                    flashOn = true;
                    lightButton.setBackgroundResource(com.android.yufuec.R.drawable.liang);
                    Log.e("222222222222", "2222222222");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer and frees the beep player; the camera driver was already
        // closed in onPause.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it takes the same exit path as the return button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //返回
    private void goBack() {
        if (source.equals("capture_activity")) {
            mfinish();
        } else {
            mfinish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The decode handler is stopped before the driver closes, and clearing it lets initCamera
        // build a fresh one on resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera manager is set up again on each resume and the field refreshed, since onPause
        // closed the driver.
        CameraManager.init(getApplication());
        cameraManager = CameraManager.get();

        surfaceView = (SurfaceView) findViewById(com.android.yufuec.R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // The probe opens and releases the camera first, so a denied permission or a busy camera
        // shows a toast instead of starting the preview.
        if (isCameraAvailable()) {
            setupSurface();
        } else {
            Toast.makeText(this, "摄像头权限已禁用", Toast.LENGTH_SHORT).show();
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off until the next resume.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrateEnabled = true;
        // isCanclePay is cleared on each resume, so a POS or merchant code scanned afterwards is
        // processed again.
        isCanclePay = false;
    }

    /**
     * Probes by opening the default camera and round-tripping its parameters; any exception means
     * unavailable. The camera is released whenever it was opened, because openDriver opens it
     * again right after.
     */
    public static boolean isCameraAvailable() {
        boolean available = true;
        Camera cameraInstance = null;
        try {
            cameraInstance = Camera.open();
            Camera.Parameters mParameters;
            mParameters = cameraInstance.getParameters();
            cameraInstance.setParameters(mParameters);
        } catch (Exception e) {
            available = false;
        }
        if (cameraInstance != null) {
            cameraInstance.release();
        }
        return available;
    }

    private void initIntent() {
        // Only a "qufen" extra changes the mode. Without it the screen stays in QR mode, and any
        // value other than capture_activity gives the barcode title and text.
        if (getIntent().hasExtra("qufen")) {
            source = getIntent().getStringExtra("qufen");
        }
        String mScanText;
        if (source.equals("capture_activity")) {
            tvTitle.setText("二维码扫描");
            mScanText = getResources().getString(com.android.yufuec.R.string.scan_text);
        } else {
            tvTitle.setText("条形码扫描");
            mScanText=getResources().getString(com.android.yufuec.R.string.scan_text1);
        }
        viewfinderView.setTexts(mScanText);
    }

    private void setupSurface() {
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }


    /**
     * Decode callback for the live camera: it refreshes the inactivity timer, beeps and vibrates,
     * then routes the text. Empty text only shows a toast, and nothing is routed.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        /** 扫描结果回调 **/
        String resultString = rawResult.getText();

        if (!TextUtils.isEmpty(rawResult.getBarcodeFormat().toString())) {
            rawResult.getBarcodeFormat().toString();
            if (resultString.equals("")) {
                showToast("识别");
            } else {
                LogUtils2.i("TAG", "resultString" + resultString);
                scanDispatcher.route(resultString);
            }
        }
    }

    /**
     * 去相册中获取图片
     */
    private static final int REQUEST_PICK_IMAGE = 100;//相册选取

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        if (requestCode == REQUEST_PICK_IMAGE) {
            // A cancelled pick or missing data does nothing, and the camera view stays as it was.
            if (RESULT_OK == resultCode && intent != null) {

                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在扫描...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Loading and decoding run off the main thread; the outcome returns through
                // mHandler as message 200 or 300.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Result result = null;
                        ContentResolver resolver = getContentResolver();
                        Uri uri = intent.getData();
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
                            if (bitmap != null) {
                                // Decoding uses a copy shrunk to a fifth on each side to cut
                                // memory and time; for example, 2000×1500 becomes 400×300. Only
                                // the full-size bitmap is recycled here.
                                Bitmap sampleSize = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
                                result = new BitmapDecoder(CaptureActivity.this).decode(sampleSize);
                                bitmap.recycle();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (result != null) {
                            Message m = mHandler.obtainMessage();
                            m.what = 200;
                            // The parsed result's string form goes to the router through mHandler,
                            // the same path a camera scan takes.
                            m.obj = ResultParser.parseResult(result).toString();
                            mHandler.sendMessage(m);
                        } else {
                            Message m = mHandler.obtainMessage();
                            m.what = 300;
                            mHandler.sendMessage(m);
                        }
                        progressDialog.dismiss();
                    }
                }).start();
            }
        }
    }


    /**
     * 根据扫码结果进行处理
     */
    private void dispatchScanResult() {
        // QR mode: strings starting with POS are decoded locally, strings containing http go to
        // the browser, and the rest are looked up as merchant codes. A string starting with POS
        // takes the first branch even if it also contains http.
        if (source.equals("capture_activity")) {
            if (scanResult.getQrString() != null && scanResult.getQrString().startsWith("POS")) {
                // In both lookup branches, when isLogin is set the login screen opens instead and
                // the code is not processed; isCanclePay blocks processing without any message.
                if (isLogin) {
                    startActivity(new Intent(this, FKLoginActivity.class));
                } else {
                    if (!isCanclePay) {
                        decodePosCode(scanResult.getQrString());
                    }
                }
            } else if (scanResult.getQrString() != null && (scanResult.getQrString().contains("http")
                    || scanResult.getQrString().contains("https"))) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scanResult.getQrString())));
            } else {
                if (isLogin) {
                    startActivity(new Intent(this, FKLoginActivity.class));
                } else {
                    if (!isCanclePay) {
                        queryMerchantInfo(scanResult.getQrString());
                    }
                }
            }
        } else {
            // SDM_Activity callers get the text back under sao_bianhao with result code 1, and the
            // scanner closes; any other source only shows the text in a dialog.
            if (source.equals("SDM_Activity")) {
                Intent intent = new Intent();
                intent.putExtra("sao_bianhao", scanResult.getQrString());
                setResult(1, intent);
                mfinish();
            } else {
                showErrorDialog(scanResult.getQrString());
            }
        }
    }


    private void startPosDetail() {
        // Copies the fields cut by decodePosCode, so it depends on decodePosCode having run for
        // the same code, as both of its callers ensure.
        posRequest.setMobile(getLoginPhoneNumbers());
        posRequest.setMerchantId(merchantId);
        posRequest.setTerminalId(terminalId);
        posRequest.setTraceNo(traceNo);
        posRequest.setBatchNo(batchNo);
        posRequest.setTranAmt(tranAmt);
        posRequest.setFlag(flag);
        posRequest.setReferNo(referNo);
        posRequest.setTranType(tranType);
        // Only tranType "1" adds the original time and reference and the 退货 suffix; every other
        // value gets the 消费 suffix, so a flagName of "AB " becomes "AB消费".
        if (tranType.equals("1")) {//退货
            posRequest.setFlagName(flagName.trim() + "退货");
            posRequest.setOrgDateTime(orgDateTime);
            posRequest.setOrgReferNo(orgReferNo);
        } else {
            posRequest.setFlagName(flagName.trim() + "消费");
        }
        Bundle bundle = new Bundle();
        bundle.putString("qufens", "capture_activity");
        bundle.putSerializable("posRequest", posRequest);
        openActivity(FKPosScanDetialActivity.class, bundle);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second create call opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next resume waits for surfaceCreated instead of opening on a surface that
        // no longer exists.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }


    /**
     * 初始化声音
     */
    private void initBeep() {
        // Creates the player at most once per instance; it survives pause and is released only in
        // onDestroy.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            beepFd = getResources().openRawResourceFd(
                    com.android.yufuec.R.raw.beep);
            try {
                mediaPlayer.setDataSource(beepFd.getFileDescriptor(),
                        beepFd.getStartOffset(), beepFd.getLength());
                // The descriptor is closed right after setDataSource, once the player has been
                // given the file, offset and length it needs.
                beepFd.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so playBeepAndVibrate skips the sound without
                // notice.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateEnabled) {
            // Vibrates for 200 ms whenever vibrateEnabled is set, which onResume always does; the
            // ringer mode does not affect it.
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding after each play lets the next start() replay the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Reopens the camera through initCamera, which builds a handler only if none exists, then
     * tells the handler to resume preview and decoding; it runs after each error dialog.
     */
    private void restartPreview() {
        SurfaceView surfaceView = (SurfaceView) CaptureActivity.this
                .findViewById(com.android.yufuec.R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        initCamera(surfaceHolder);

        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }
}
