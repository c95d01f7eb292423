/*
 * Shows a bind-success screen for a device and, three seconds after each resume, moves on to
 * YufuetcReadEtcCard. Device name, address and type come from intent extras, with the "sptest"
 * SharedPreferences used when they are missing or empty. The type picks which of two images is
 * shown. The return button and back key mark the user as gone and finish, and onPause drops any
 * queued jump.
 */
package com.bradafen.etcsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.LogUtils;

public class YufuetcRechargeBabyBindSuccess extends BaseActivity{
    /**
     * Read from the "path" extra with no preferences fallback, so an absent extra gives 0, which
     * is forwarded unchanged.
     */
    private int path;
    private String deviceName;
    private String bind;
    private int type;
    private TextView tv_bind,tv_rechargebaby_No;
    private ImageView returnIma,rechargebabybindsuccessIma,rechargebabybindsuccessIma1;
    private String mSelectedDevAddr;
    
    // 为true时不再延时跳转（当前没有任何地方置为true）
    private volatile boolean jumpCancelled = false;
    // 标记：用户是否已离开本页（置为true后不再延时跳转）
    private volatile boolean userExited = false;
    private final Handler jumpHandler = new Handler();
    
    /**
     * Must run after setContentView, since the views it looks up come from that layout.
     */
    private void initViews7() { //取值

    	
        SharedPreferences sp = getSharedPreferences("sptest", Context.MODE_PRIVATE);	//读取参数信息

		tv_bind = findViewById(R.id.tv_bind);
		tv_rechargebaby_No = findViewById(R.id.tv_rechargebaby_No);
		returnIma = findViewById(R.id.etc_btn_return);
		rechargebabybindsuccessIma = findViewById(R.id.rechargebabybindsuccess);
		rechargebabybindsuccessIma1 = findViewById(R.id.rechargebabybindsuccess1);
		mSelectedDevAddr = getIntent().getExtras().getString("mSelectedDevAddr");
        deviceName = getIntent().getExtras().getString("deviceName");
        type = getIntent().getExtras().getInt("type");

        // Missing or empty extras fall back to saved values, e.g. an intent deviceName of "" with
        // a saved "X" yields "X".
        if (deviceName == null || "".equals(deviceName)) {
			deviceName = sp.getString("deviceName", "");
         }
          if (mSelectedDevAddr == null || "".equals(mSelectedDevAddr)) {
        	 mSelectedDevAddr = sp.getString("mSelectedDevAddr", "");
          }
          // getInt returns 0 for an absent key, so an explicit type of 0 is also replaced by the
          // saved type.
          if (type == 0) {
        	  type = sp.getInt("type", 0);
          }
          // Only type 1 shows rechargebabybindsuccess; 0, 2 or any other value shows
          // rechargebabybindsuccess1.
          if (type == 1) {
  			rechargebabybindsuccessIma1.setVisibility(View.GONE);
  			rechargebabybindsuccessIma.setVisibility(View.VISIBLE);
          }else {
  			rechargebabybindsuccessIma1.setVisibility(View.VISIBLE);
  			rechargebabybindsuccessIma.setVisibility(View.GONE);
          }
        path = getIntent().getExtras().getInt("path");
        bind = getIntent().getStringExtra("bind");
        tv_rechargebaby_No.setText(deviceName);//设备名称
        // When bind is "1", tv_bind keeps its layout text; null or any other value shows the
        // success text.
        if(!"1".equals(bind)){
	        tv_bind.setText("绑定成功");
        }
    }
			
				
				public void setListeners() {
					returnIma.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							userExited = true;
							finish();
						}
					});
				}
			
				
				@Override
				public void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					setContentView(R.layout.activity_yufuetc_rechargebabybindsuccess);
					initViews7();					
					setListeners();
				}
				
			    @Override
			    public boolean onKeyDown(int keyCode, KeyEvent event) {//按键事件
					// Other keys fall straight through to the default handling.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						userExited = true;
						finish();
					}
					return super.onKeyDown(keyCode, event);
				}
			    
    @Override
    public void onPause() {
        // A null token removes every callback on this handler, so returning to the screen restarts
        // the full 3000 ms wait.
        jumpHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
		// Every resume posts its own jump after 3000 ms. A pending one is dropped on pause, and the
		// two flags also stop it, so each exit path must set userExited before it finishes.
		jumpHandler.postDelayed(new Runnable() {
			public void run() {
				// 用户已离开本页则放弃跳转
				if (jumpCancelled || userExited) {
					return;
				}
				// Forwards the resolved values, including any taken from preferences.
				Intent intent = new Intent(YufuetcRechargeBabyBindSuccess.this, YufuetcReadEtcCard.class);
				intent.putExtra("deviceName", deviceName);
				intent.putExtra("type", type);
				intent.putExtra("mSelectedDevAddr", mSelectedDevAddr);
				LogUtils.e("TAG","等待3秒页面path:"+path);
				intent.putExtra("path", path);
				startActivity(intent);
				// Finishing keeps this screen off the back stack after the jump.
				finish();
				
			}
		}, 3000);
    }
    			    
    
}
