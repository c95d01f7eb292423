/*
 * Query screen with two tabs that swap a Fragment into the fragment_buju container. Tab 1 shows
 * RechargeQueryFragment and tab 2 shows TripQueryFragment, each given the Intent's path value as
 * its "path" argument. initViews must run before bindClickListeners, because the listeners use the
 * views it finds and the final performClick needs tab2Tv. The return button and the Back key just
 * finish the screen.
 */
package com.bradafen.etcsdk.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.fragment.RechargeQueryFragment;
import com.bradafen.etcsdk.fragment.TripQueryFragment;
import com.bradafen.etcsdk.utils.BaseActivity;

/**
 * ETC卡查询
 */
public class YufuetcSearchSelect extends BaseActivity{
	
	private TextView tab1Tv;
	private TextView tab2Tv;
	private View tab1Indicator;
	private View tab2Indicator;
	private ImageView returnBtn;
	private TextView titleTv;
	private TextView deviceSelectTitle;
	private TextView rightTitle;
	
	private int path;//2充值查询，其他出行查询
    private String phone;//备用字段
	
	/**
	 * 绑定按钮事件
	 */
	private void bindClickListeners() {
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tab1Tv.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
		        tab2Indicator.setVisibility(View.INVISIBLE);
				tab1Indicator.setVisibility(View.VISIBLE);
				FragmentManager fm = getFragmentManager();
				Fragment c = new RechargeQueryFragment();
				Bundle b=new Bundle();
				b.putInt("path", path);
			    c.setArguments(b);
				FragmentTransaction transaction = fm.beginTransaction();
				// The container is empty only on the first tab selection, so the first fragment is
				// added and each later switch replaces it, keeping one fragment in the container.
				if (fm.findFragmentById(R.id.fragment_buju) == null) {
					// 首次加载第一个碎片时添加为动态界面
					transaction.add(R.id.fragment_buju, c);
				} else {
					// 后续替换为其他碎片
					transaction.replace(R.id.fragment_buju, c);
				}
				// The transaction is not added to the back stack, so Back does not step between
				// tabs; it reaches onKeyDown and closes the screen.
				transaction.commit();
			}
		});
		// Registered before the performClick at the end of this method, which relies on this
		// listener to load the trip fragment by default.
		tab2Tv.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				tab1Indicator.setVisibility(View.INVISIBLE);
				tab2Indicator.setVisibility(View.VISIBLE);
				FragmentManager fm = getFragmentManager();
				Fragment c = new TripQueryFragment();
				Bundle b=new Bundle();
				b.putInt("path", path);
			    c.setArguments(b);
			    
				FragmentTransaction transaction = fm.beginTransaction();
				if (fm.findFragmentById(R.id.fragment_buju) == null) {
					// 首次加载第一个碎片时添加为动态界面
					transaction.add(R.id.fragment_buju, c);
				} else {
					// 后续替换为其他碎片
					transaction.replace(R.id.fragment_buju, c);
				}
				transaction.commit();
			}
		});
		
		//默认选中"出行"
		tab2Tv.performClick();
	}
	
	
	public void initViews() {
		SharedPreferences setting=getSharedPreferences("sptest", MODE_PRIVATE);
    	// The field's current value, still null here, is the default when the preferences hold no
    	// phone.
    	phone=setting.getString("phone", phone);
		// getInt yields 0 for a missing path, which selects the trip title below.
		path=this.getIntent().getExtras().getInt("path");
		
		returnBtn = (ImageView) findViewById(R.id.etc_btn_return);
		titleTv = (TextView) findViewById(R.id.etcservice_title);
		deviceSelectTitle = (TextView) findViewById(R.id.deviceselect_title);
		rightTitle = (TextView) findViewById(R.id.etc_title_right_tv);
		
		titleTv.setVisibility(View.GONE);
		deviceSelectTitle.setVisibility(View.VISIBLE);
		rightTitle.setVisibility(View.GONE);
		
		if(2 == path){
			deviceSelectTitle.setText("充值查询");
		}else{
			deviceSelectTitle.setText("出行查询");
		}

		tab1Tv = (TextView) findViewById(R.id.select_tv1);
		tab2Tv = (TextView) findViewById(R.id.select_tv2);
		tab1Indicator = findViewById(R.id.select_v1);
		tab2Indicator = findViewById(R.id.select_v2);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yufuetc_select);
		initViews();
		bindClickListeners();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }
}
