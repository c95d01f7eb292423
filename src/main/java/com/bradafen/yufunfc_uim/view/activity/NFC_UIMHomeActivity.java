/*
 * Home screen for the transit card feature. It shows a grid of four function tiles, saves the
 * phone and memberId extras into the "uim" preferences and sends each tap to the next screen. The
 * recharge-guide tile opens DirectionsForUseActivity directly. The other three tiles first fetch
 * the read-card command list through UIMDataUtils.getReadCardCommand and store it as
 * "commandList". They then store the reader "type" (1 for NFC, 2 for the Bluetooth reader) and
 * open NFC_GuideActivity or SeekBluetoothActivity with a "path" extra: 0 for recharge, 1 for
 * record query. The back arrow and the back key both close every activity through
 * ActivityCollector.
 */
package com.bradafen.yufunfc_uim.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.yufunfc_uim.model.bean.NFC_UIMfunction;
import com.bradafen.yufunfc_uim.util.ActivityCollector;
import com.bradafen.yufunfc_uim.util.UIMDataUtils;
import com.bradafen.yufunfc_uim.view.adapter.NFC_UIMfunctionAdapter;

import java.util.ArrayList;
import java.util.List;

public class NFC_UIMHomeActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mTitle;
    private GridView mGridView;
    /**
     * Stays null until initData runs, so initData must run before initAdapter, which hands this
     * list to the adapter and the click listener.
     */
    private List<NFC_UIMfunction> functionList = null;
    private NFC_UIMfunctionAdapter mAdapter;
    /**
     * The "uim" preferences file is shared with the read-card and payment-result screens, which
     * read the "commandList" and "cardInfo" values from it.
     */
    private SharedPreferences mSharedPreferences;

    private String mPhone;
    private String mMemberId;
    /**
     * JSON text of the read-card commands; NFC_UIMReadCardActivity parses it back as a
     * UIMReadCardCommandResponse.
     */
    private String commandList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //去掉标题栏
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nfc__uimhome);
        // Must be opened before initIntent, which writes the phone and memberId extras into it.
        mSharedPreferences = getSharedPreferences("uim", Context.MODE_PRIVATE);
        initView();
        initIntent();
        initData();
        initAdapter();
    }

    /**
     * 初始化Adapter及监听器
     */
    private void initAdapter() {
        mAdapter = new NFC_UIMfunctionAdapter(this, functionList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A field of the listener, so it keeps the last value across clicks, but every branch
            // sets it before storing it.
            private int mType;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new editor is made on each click; the network callback below captures it, so
                // "commandList" and "type" are written only when that callback runs.
                SharedPreferences.Editor edit = mSharedPreferences.edit();
                // Tiles are told apart by their display text, so these strings must match the
                // names added in initData exactly.
                if (functionList.get(position).getName().equals("充值指引")) {
                    if (isNFC()) {
                        // 手机有nfc
                        mType = 1;
                    } else {
                        // 手机没nfc
                        mType = 2;
                    }
                    edit.putInt("type", mType);
                    edit.commit();
                    // 充值指引跳转
                    Intent intent_cz_zy = new Intent(NFC_UIMHomeActivity.this, DirectionsForUseActivity.class);
                    startActivity(intent_cz_zy);
                } else {
                    // The NFC recharge, Bluetooth recharge and record query tiles all need the
                    // command list before any reading screen opens; the tile is chosen only after
                    // the list arrives.
                    UIMDataUtils.getReadCardCommand(NFC_UIMHomeActivity.this, gson, new UIMDataUtils.CallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            dissmissDialog();
                            // The success payload is cast to String and kept as raw JSON.
                            commandList = (String) data;
                            edit.putString("commandList", commandList);
                            if (functionList.get(position).getName().equals("NFC充值")) {
                                if (isNFC()) {
                                    // 手机有nfc
                                    mType = 1;
                                    edit.putInt("type", mType);
                                    edit.commit();
                                    Intent intent = new Intent(NFC_UIMHomeActivity.this, NFC_GuideActivity.class);
                                    // Path 0 marks a recharge; NFC_UIMReadCardActivity maps path 0
                                    // to BusCardRechargeActivity.
                                    intent.putExtra("path", 0);
                                    startActivity(intent);
                                } else {
                                    // 手机没nfc
                                    showToast("您的手机没有NFC功能 ,请选择蓝牙读卡器充值 !");
                                }
                            } else if (functionList.get(position).getName().equals("蓝牙充值")) {
                                // The Bluetooth tile always uses type 2, whether or not the phone
                                // has NFC.
                                mType = 2;
                                edit.putInt("type", mType);
                                edit.commit();
                                Intent intent_lycz = new Intent(NFC_UIMHomeActivity.this, SeekBluetoothActivity.class);
                                intent_lycz.putExtra("path", 0);
                                startActivity(intent_lycz);
                            } else if (functionList.get(position).getName().equals("记录查询")) {
                                // Record query picks the reader by hardware: with NFC it goes to
                                // NFC_GuideActivity, without NFC it goes to the Bluetooth search,
                                // and both carry path 1.
                                if (isNFC()) {
                                    // 手机有nfc
                                    mType = 1;
                                    edit.putInt("type", mType);
                                    edit.commit();
                                    Intent intent = new Intent(NFC_UIMHomeActivity.this, NFC_GuideActivity.class);
                                    intent.putExtra("path", 1);
                                    startActivity(intent);
                                } else {
                                    // 手机没nfc
                                    mType = 2;
                                    edit.putInt("type", mType);
                                    edit.commit();
                                    Intent intent = new Intent(NFC_UIMHomeActivity.this, SeekBluetoothActivity.class);
                                    intent.putExtra("path", 1);
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onError(Object object) {
                            dissmissDialog();
                            // The error payload is expected to be a message String and is shown as
                            // a toast.
                            String errorMsg = (String) object;
                            showToast(errorMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // List order is grid order, and the click position indexes straight into this list: 0 is
        // NFC recharge and 3 is the recharge guide.
        functionList = new ArrayList<>();
        functionList.add(new NFC_UIMfunction("NFC充值", R.drawable.nfc_recharge));
        functionList.add(new NFC_UIMfunction("蓝牙充值", R.drawable.lanya_recharge));
        functionList.add(new NFC_UIMfunction("记录查询", R.drawable.yuechaxun));
        functionList.add(new NFC_UIMfunction("充值指引", R.drawable.chongzhizhiyin));
    }

    /**
     * 获取传递的参数
     */
    private void initIntent() {
        // A value is stored only when the extra is present and non-empty, so a previously saved
        // phone or memberId survives a launch without one.
        if (getIntent().hasExtra("phone")) {
            mPhone = getIntent().getExtras().getString("phone");
            if (!TextUtils.isEmpty(mPhone)) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("phone", mPhone);
                editor.commit();
            }
        }
        if (getIntent().hasExtra("memberId")) {
            mMemberId = getIntent().getExtras().getString("memberId");
            if (!TextUtils.isEmpty(mMemberId)) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("memberId", mMemberId);
                editor.commit();
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);                     // 返回箭头
        mTitle = (TextView) findViewById(R.id.tv_title);                        // title
        mTitle.setText("交通一卡通");
        mGridView = (GridView) findViewById(R.id.functionGridView);
        // 点击时不显示选中背景色
        mGridView.setSelector(new ColorDrawable(0));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every activity held by ActivityCollector instead of only this one.
                ActivityCollector.finishAll();
            }
        });
    }

    /**
     * 判断是否有NFC功能
     */
    public boolean isNFC() {
        // hasSystemFeature reports whether NFC hardware exists, not whether NFC is switched on.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    /**
     * 屏蔽按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCollector.finishAll();
            // Returning true consumes the key, so the default back handling, which would finish
            // only this screen, does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the home screen drops any open reader connection; onResume already runs
        // on the UI thread, so runOnUiThread runs the disconnect at once.
        if (mETCReaderLib.isConnected()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    disConnectDevice();
                }
            });
        }
    }

}
