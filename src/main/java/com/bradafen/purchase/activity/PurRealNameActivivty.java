/*
 * Collects a member's real name and ID card number and submits them for certification. onCreate
 * inflates the layout and prefills both fields from the "name" and "idNo" extras. It then fires a
 * "QueryMemUserInfo.Req" lookup, and a successful reply overwrites those fields with the server's
 * stored values. The submit button reads and checks the fields and validates the number with
 * IdCardValidator; only with a network connection does it send "MemberRealName.Req". On a
 * "0000000" reply the name and number go back to the caller as RESULT_OK extras and the screen
 * closes.
 */
package com.bradafen.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradafen.baselib.task.AsyncRequestTask;
import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.IdCardValidator;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.entity.RequestBaseEntity;
import com.bradafen.purchase.R;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.util.PurchaseConfig;
import com.bradafen.wallet.response.entity.UserCertificationRealName;
import com.bradafen.wallet.response.entity.CertificationRealNameRespsone;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;

public class PurRealNameActivivty extends PubBaseActivity implements View.OnClickListener{
	private EditText nameEdit;
	private EditText idNoEdit;
	private Button submitButton;
	private ImageView backButton;
	private TextView tvTitle ;
	private IdCardValidator idValidator;
	/**
	 * Holds the ID number read from the field at the last submit press; it is sent in the request
	 * and returned to the caller on success.
	 */
	private String  realNameNum;
	private String realName;
	/**
	 * Last parsed member lookup reply, used here only to fill the two fields.
	 */
	private UserManagerPayStatusRsp memberInfo;
	private String name ;
	private String idNo;
	/**
	 * Must run after setContentView, because the views are looked up by name in the inflated
	 * layout through ResourceUtils.
	 */
	private void init(){
		tvTitle = (TextView)findViewById(ResourceUtils.getViewId(this, "tv_title"));
		backButton = (ImageView) findViewById(ResourceUtils.getViewId(this, "btn_return"));
		nameEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "real_name_et"));
		idNoEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "real_name_number_et"));
		submitButton = (Button) findViewById(ResourceUtils.getViewId(this, "f_real_name_btn"));
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	private void queryMemberInfo() {
		RequestBaseEntity rbe = new RequestBaseEntity(getDeviceId_2(),
				"QueryMemUserInfo.Req");
		baseShowDialog();
		new AsyncRequestTask(new ActivityResultCallback(PurRealNameActivivty.this) {

			@Override
			public void setConnectDesc(String connectDesc) {
				baseDissmissDialog();
				AppLogger.info("TAG", "queryMemberUserInfo--->" + connectDesc);
			}

			@Override
			public void setErrorData(String errorCode, String errorMsg) {
				baseDissmissDialog();
				AppLogger.info("TAG", "queryMemberUserInfo--->" + errorCode + errorMsg);
			}

			@Override
			public void setNoData(String noDataMsg) {
				baseDissmissDialog();
				AppLogger.info("TAG", "queryMemberUserInfo--->" +noDataMsg);

			}

			@Override
			public void setOKData(String okData) {
				AppLogger.info("TAG", "queryMemberUserInfo--->" + okData);
				baseDissmissDialog();
				// Fields change only for a response code of "0000000". Because this reply arrives
				// after onCreate has applied the extras, the server's values replace them.
				memberInfo = gson.fromJson(okData, UserManagerPayStatusRsp.class);
				if(memberInfo.getRespCode().equals("0000000")){
					nameEdit.setText(memberInfo.getAuthName());
					idNoEdit.setText(memberInfo.getIdNo());
				}

			}
		}).execute(gson.toJson(rbe));

	}
	/**
	 * Sends realName and realNameNum as captured by onClick, not the current field contents, with
	 * PurchaseConfig.userAvatar as the user id.
	 */
	private void submitRealName(){
		UserCertificationRealName req = new UserCertificationRealName(getDeviceId_2(), "MemberRealName.Req");
		req.setRealName(realName);
		req.setIdCardNo(realNameNum);
		req.setUserId(PurchaseConfig.userAvatar);
		baseShowDialog();
		new AsyncRequestTask(new ActivityResultCallback(PurRealNameActivivty.this) {

			@Override
			public void setOKData(String okData) {
				AppLogger.info("TAG",okData);
				baseDissmissDialog();
				CertificationRealNameRespsone resp = gson.fromJson(okData, CertificationRealNameRespsone.class);
				AppLogger.info("TAG",resp.toString());
				// Only a code of "0000000" closes the screen; any other code leaves it open with
				// no message from this method.
				if(resp.getRespCode().equals("0000000")){
					Intent returnIntet = new Intent();
					returnIntet.putExtra("realName", realName);
					returnIntet.putExtra("realNameNum", realNameNum);
					// setResult is called before mfinish so the caller receives the "realName" and
					// "realNameNum" extras together with RESULT_OK.
					setResult(RESULT_OK, returnIntet);
					mfinish();
					Toast.makeText(getApplicationContext(), "填写会员实名信息成功", Toast.LENGTH_LONG).show();
				}
				
			}
		}).execute(gson.toJson(req));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Checks run in order: empty name, empty number, ID format, then network. The first
		// failure shows its toast and nothing is sent. For example, a filled name with an empty
		// number shows the ID-number prompt without validating anything.
		if(id == R.id.f_real_name_btn){
			realName = nameEdit.getText().toString();
			realNameNum = idNoEdit.getText().toString();
			if(TextUtils.isEmpty(realName)){
				showToast("请输入名字");
			}else
				if(TextUtils.isEmpty(realNameNum)){
					showToast("请输入身份证号");
				}else
					if(idValidator.validate(realNameNum)){
						if (isNetworkConnected(PurRealNameActivivty.this)) {

							submitRealName();
						} else {
							showToast("当前无网络连接");
						}
					}else{
						showToast("身份证信息有误");
					}
		}else if(id == R.id.btn_return){
			mfinish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "f_wallet_real_name_step_layout"));
		init();
		tvTitle.setText("填写会员实名信息");
		if(getIntent().hasExtra("name")){
			name = getIntent().getStringExtra("name");
			nameEdit.setText(name);
		}
		if(getIntent().hasExtra("idNo")){
			idNo = getIntent().getStringExtra("idNo");
			idNoEdit.setText(idNo);
		}
		queryMemberInfo();
		idValidator = new IdCardValidator();
		// Only letters and digits may be typed into the ID number field
		idNoEdit.addTextChangedListener(new TextWatcher(){
			 
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){
			}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){
			}
	
			@Override
			public void afterTextChanged(Editable s){
			try{
				String str = s.toString();
				
				// Takes the final character of the text. When the field is emptied, length minus
				// one is -1, substring throws, and the catch below ignores it.
				char s2c = str.substring(str.length()-1, str.length()).toCharArray()[0];
	        
			if((s2c>='0'&&s2c<='9')
	            ||(s2c>='A'&&s2c<='Z')
	            ||(s2c>='a'&&s2c<='z')){
	        	
	        	
	        }else{
	            // Deleting from the Editable fires this watcher again, which then checks the new
	            // last character. Typing "12-" removes "-" and leaves "12", whose last character
	            // passes.
	            s.delete(str.length()-1,str.length());
	        }
			}catch(Exception e){
	         // empty text: nothing to check
	        }
		}
		 
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through mfinish like the return button, and returning true stops the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
	}
}
