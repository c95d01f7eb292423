/*
 * Turns an integer "code" extra into one action: each known code logs, shows a toast or starts one
 * wallet screen, copying selected broadcast extras into the new intent. Every started intent gets
 * FLAG_ACTIVITY_NEW_TASK because a receiver's Context is not an Activity. A missing code reads as
 * -1 and, like any unlisted value, falls through the switch and does nothing.
 */
package com.bradafen.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.ToastValidator;
import com.bradafen.wallet.entity.HtmlCallEtcBuy;
import com.bradafen.wallet.etc.FKEtcOrderActivity;
import com.bradafen.wallet.person.FKLoginActivity;
import com.bradafen.wallet.person.FKPaymentAccountActivity;
import com.bradafen.wallet.person.FKPhoneFindActivity;
import com.bradafen.wallet.person.FKRealNameStepActivity;
import com.bradafen.wallet.person.FKSetPayPwdActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;

public class FKPurReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int code = intent.getIntExtra("code", -1);
		Intent goIntent = null;
		// One bundle is made per broadcast, but only cases 2, 3 and 6 fill it and attach it.
		Bundle bundle = new Bundle();
		switch (code) {
		
		case 0:
			// 退出sdk
			AppLogger.info("退出SDK");
			break;
		case 1:
			// 更改登陆状态
			AppLogger.info("更改登录状态");
			goIntent = new Intent(context, FKLoginActivity.class);
			goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goIntent);
			break;
		case 2:// 去支付
			AppLogger.info("去支付");
			int isPerson=intent.getIntExtra("person", 0);
			String orderId=intent.getStringExtra("orderId");
			float total=intent.getFloatExtra("total", 0);
		    BuyCardParam parame=new BuyCardParam();
			parame.setIsPerson(isPerson);//个人还是企业
			parame.setFlags(5);
			// Math.round turns the float total into a whole-number string, e.g. 99.5 becomes "100"
			// and 99.4 becomes "99". The same text is set on both objects.
			parame.setMerchantOrderAmt(Math.round(total)+"");
			HtmlCallEtcBuy htmlCall=new HtmlCallEtcBuy();
			htmlCall.setMerchantOrderAmt(Math.round(total)+"");
			htmlCall.setMerchantOrderId(orderId);
			// The order id is used as both the merchant order id and the pay parent id.
			htmlCall.setPayParentId(orderId);
			htmlCall.setPerson(parame.getIsPerson());
			// Tag 5 here matches the flag 5 set on the param above.
			bundle.putInt("tags", 5);
			bundle.putString("qufens", "buycard");
			bundle.putSerializable("callEtcBuy", htmlCall);
			bundle.putSerializable("buyCardParam", parame);
			goIntent = new Intent(context, FKEtcOrderActivity.class);
			goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			goIntent.putExtras(bundle);
            context.startActivity(goIntent);
			break;
	    case 3://设置支付
	    	AppLogger.info("开通支付");
	    	bundle.putInt("returnTag", 7);
			  goIntent=new Intent(context, FKSetPayPwdActivity.class);
			  goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  goIntent.putExtras(bundle);
	          context.startActivity(goIntent);
	          break;
	        
	    case 4:
	    	AppLogger.info("去实名");
	    	// Name and id number pass through unchanged and may be null. returnTag 7 goes as a
	    	// plain extra, not through the bundle.
	    	String name=intent.getStringExtra("name");
	    	String idNo=intent.getStringExtra("idNo");
	    	goIntent=new Intent(context, FKPaymentAccountActivity.class);
	    	goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	goIntent.putExtra("name", name);
	    	goIntent.putExtra("idNo", idNo);
	    	goIntent.putExtra("returnTag", 7);
	    	context.startActivity(goIntent);
	    	break;
	    case 5://货到付款

	    	showToast2("货到付款 下单成功", context);
	    	break;
	    case 6:
	    	bundle.putInt("findType", 2);
	    	goIntent=new Intent(context, FKPhoneFindActivity.class);
	    	goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	goIntent.putExtras(bundle);
	    	context.startActivity(goIntent);
			break;
		// Takes the same extras as code 4, but opens the real-name step screen and marks it with
		// isRegName 8 instead of returnTag 7.
		case 44:
			AppLogger.info("会员实名");
			String name1=intent.getStringExtra("name");
			String idNo1=intent.getStringExtra("idNo");
			goIntent=new Intent(context, FKRealNameStepActivity.class);
			goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			goIntent.putExtra("name", name1);
			goIntent.putExtra("idNo", idNo1);
			goIntent.putExtra("isRegName", 8);
			context.startActivity(goIntent);
			break;

		}
	}
    /**
     * Shows the hint through ToastValidator rather than a bare Toast.
     */
    private void showToast2(String hint,Context con){
   	 new ToastValidator(con).showToast(hint);
    }
}
