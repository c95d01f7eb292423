/*
 * Changes the login password. Three PassGuard fields (old, new and confirm) are checked for
 * emptiness and for a network connection, then sent as a UserUpdPwdInfo request through
 * UserHttpTask. A loading dialog is shown before the request and dismissed in setOKData, and when
 * the response code matches, a popup of type 8 is started. Both the return button and hardware
 * back reopen FKMainActivity with index 2 and close this screen.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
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
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.UserUpdPwdInfo;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKPopupWindowActivity;
import com.bradafen.wallet.utils.LogUtils2;

public class FKUpdateLoginPwdActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.update_login_pwd_et)
	private PassGuardEdit oldPwdEdit;
	@ViewInject(R.id.update_login_pwd_sure_pwd_et)
	private PassGuardEdit newPwdEdit;
	@ViewInject(R.id.update_login_pwd_sure_pwd_et2)
	private PassGuardEdit confirmPwdEdit;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	/**
	 * Created in onCreate and used both to serialize the request and to parse the response, so
	 * onCreate must have run before requestUpdateLoginPwd.
	 */
	private Gson gson;

	@OnClick(value={R.id.btn_return,R.id.f_update_login_sure_btn})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			Bundle bd = new Bundle();
			bd.putInt("index", 2);
			openActivity(FKMainActivity.class, bd);
			mfinish();
			break;
		case R.id.f_update_login_sure_btn:
			String old = oldPwdEdit.getOutput0();
			String newPwd = newPwdEdit.getOutput0();
			String sure = confirmPwdEdit.getOutput0();
			// Checks run in field order (old, new, confirm) and stop at the first empty one;
			// whether new and confirm are equal is not checked here.
			if(TextUtils.isEmpty(old)){
				showToast("请输入旧密码！");
				return;
			}
			if(TextUtils.isEmpty(newPwd)){
				showToast("请输入新密码！");
				return;
			}
			if(TextUtils.isEmpty(sure)){
				showToast("请输入确认新密码！");
				return;
			}
			// Uses the application context for the check, while the other screens pass the
			// activity.
			if(isNetworkConnected(getApplicationContext())){
				requestUpdateLoginPwd();
			}else{
				showToast("当前无网络连接");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_update_login_pwd_layout);
        ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("修改登录密码");
        gson = new Gson();
        initKeyBoard();
    }
    
    /**
     * All three fields allow 20 characters with the flag false, whereas the payment-password
     * screens pass true.
     */
    private void initKeyBoard(){
    	setPassGuardKeyBoard(oldPwdEdit, 20, false);
    	setPassGuardKeyBoard(newPwdEdit, 20, false);
    	setPassGuardKeyBoard(confirmPwdEdit, 20, false);
    	resigerInvalidTimeHander(oldPwdEdit,newPwdEdit,confirmPwdEdit);
    }
    
    private void requestUpdateLoginPwd() {
    	// The field values are read again here rather than passed in from onClick, so they reflect
    	// the fields as they are when the request is built.
    	UserUpdPwdInfo updPwdParam = new UserUpdPwdInfo(getRequestDeviceId(), "UserUpdPwd.Req");
		// getLoginUser() is dereferenced directly, so a logged-in user must exist before this
		// runs.
		updPwdParam.setUserId(getLoginUser().getUserId());
		updPwdParam.setPassword(oldPwdEdit.getOutput0());
		updPwdParam.setNewPassWord(newPwdEdit.getOutput0());
		updPwdParam.setNewPassWord1(confirmPwdEdit.getOutput0());
    	baseShowDialog();
    	new UserHttpTask(new ActivityResultView(this) {
    		
    		@Override
    		public void setOKData(String result) {
    			  baseDissmissDialog();
    			  LogUtils2.i("TAG", result);
    			  ResponseBaseEntity res = gson.fromJson(result,ResponseBaseEntity.class);
    			  String respCode = res.getRespCode();
    			  // Only a matching code leads onward; otherwise the dialog is dismissed and the
    			  // user stays on this screen.
    			  if(respCode.equals("0000000")){
    				  // This screen is not finished, so it remains underneath the popup.
    				  Intent it=new Intent(FKUpdateLoginPwdActivity.this.getApplicationContext(),FKPopupWindowActivity.class);
    				  it.putExtra("type", 8);
    				  startActivity(it);
    			  }
    		}
    	}).execute(gson.toJson(updPwdParam));
    }
    
    @Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the return button: it reopens the main screen at index 2, closes this one and
        // consumes the key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
			Bundle bd = new Bundle();
			bd.putInt("index", 2);
			openActivity(FKMainActivity.class, bd);
			mfinish();
			return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
