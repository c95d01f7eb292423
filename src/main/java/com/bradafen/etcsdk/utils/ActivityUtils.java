/*
 * Static helpers for moving between the ETC screens. Each method builds an explicit Intent for the
 * target activity, copies its arguments into extras under keys named like the parameters, starts
 * the activity and then finishes the calling screen so it leaves the back stack. Most helpers cast
 * the Context they receive to the concrete activity expected to call them before finishing it, so
 * the caller's type is a precondition. returnEtcHomeActivity runs all of its work through
 * runOnUiThread, so callers on other threads can use it.
 */
package com.bradafen.etcsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradafen.etcsdk.activity.EtcHomeMainActivity;
import com.bradafen.etcsdk.activity.YufuetcGoOutSelect;
import com.bradafen.etcsdk.activity.YufuetcReadEtcCard;
import com.bradafen.etcsdk.activity.YufuetcRechargeBabyReadCard;
import com.bradafen.etcsdk.activity.YufuetcRechargePay;
import com.bradafen.etcsdk.activity.YufuetcRechargeSelect;
import com.bradafen.etcsdk.activity.YufuetcRingWriteDefault;
import com.bradafen.etcsdk.activity.YufuetcRingWriteSuccess;
import com.bradafen.etcsdk.activity.YufuetcWeiQuanCunOrder;
import com.bradafen.etcsdk.activity.YufuetcYueSelect;

public class ActivityUtils {
	/**
	 * Opens the balance screen with the card number, plate and balance. The context must be a
	 * YufuetcReadEtcCard, because the cast before finish() throws ClassCastException otherwise,
	 * and that happens after the new screen has already been started.
	 */
	public static void nextBalanceInquireFunction(Context context, String etcCardNo, String vehiclePlateNo, String cardBalance){
		Intent intent = new Intent(context, YufuetcYueSelect.class);// 实现再点击一次进入后，显示的界面
		intent.putExtra("etcCardNo", etcCardNo);
		intent.putExtra("vehiclePlateNo", vehiclePlateNo);
		intent.putExtra("cardBalance", cardBalance);
		context.startActivity(intent);
		((YufuetcReadEtcCard)context).finish();		
	}
	
	/**
	 * Does the same hand-off as the balance helper, but to the payment screen, and also forwards
	 * mSelectedDevAddr.
	 */
	public static void nextRechargeFunction(Context context, String etcCardNo, String vehiclePlateNo, String cardBalance, String mSelectedDevAddr){
		Intent intent = new Intent(context, YufuetcRechargePay.class);// 实现再点击一次进入后，显示的界面
		intent.putExtra("etcCardNo", etcCardNo);
		intent.putExtra("vehiclePlateNo", vehiclePlateNo);
		intent.putExtra("cardBalance", cardBalance);
		intent.putExtra("mSelectedDevAddr", mSelectedDevAddr);
		context.startActivity(intent);
		((YufuetcReadEtcCard)context).finish();		
	}
	
	/**
	 * path is stored as an int extra, so the receiving screen must read it with getIntExtra;
	 * reading it as a string returns null.
	 */
	public static void nextRechargeInquireFunction(Context context, int path, String etcCardNo){
		Intent intent = new Intent(context, YufuetcRechargeSelect.class);// 实现再点击一次进入后，显示的界面
		intent.putExtra("path", path);
		intent.putExtra("etcCardNo", etcCardNo);
		context.startActivity(intent);
		((YufuetcReadEtcCard)context).finish();
	}
	
	/**
	 * Only the card number is passed on. The caller must again be a YufuetcReadEtcCard.
	 */
	public static void nextTravelInquireFunction(Context context, String etcCardNo){
		Intent intent = new Intent(context, YufuetcGoOutSelect.class);// 实现再点击一次进入后，显示的界面
		intent.putExtra("etcCardNo", etcCardNo);
		context.startActivity(intent);
		((YufuetcReadEtcCard)context).finish();
	}
	
	//进入主界面
	public static void openHomeActivity(Activity activity, String phone){
		// Takes an Activity instead of a Context, so it can finish the caller without a cast.
		Intent intent = new Intent(activity, EtcHomeMainActivity.class);
		intent.putExtra("phone", phone);
		activity.startActivity(intent);
		activity.finish();
	}
	
	//进入写卡界面
	public static void openYufuetcRingWriteDefault(Context context, int count, String style, String amt, String phone,String mSelectedDevAddr,String etcOrderId ){
		// count is stored as an int extra, and every other value as a string. This caller must be
		// a YufuetcRechargeBabyReadCard rather than the card-reading screen the other helpers
		// expect.
		Intent intent = new Intent(context, YufuetcRingWriteDefault.class);
		intent.putExtra("count", count);
		intent.putExtra("style", style);
		intent.putExtra("amt", amt);
		intent.putExtra("phone", phone);
		intent.putExtra("mSelectedDevAddr", mSelectedDevAddr);
		intent.putExtra("etcOrderId", etcOrderId);
		context.startActivity(intent);
		((YufuetcRechargeBabyReadCard)context).finish();
	}

	//进入充值结果
	public static void openYufuetcRingWriteSuccess(Context context, String etcCardNo, String vehiclePlateNo, String amt, String cardBalance){
		// amt and cardBalance are passed as strings exactly as given, with no formatting; the
		// caller must be a YufuetcReadEtcCard.
		Intent intent=new Intent(context, YufuetcRingWriteSuccess.class);
		intent.putExtra("etcCardNo", etcCardNo);
		intent.putExtra("vehiclePlateNo", vehiclePlateNo);
		intent.putExtra("amt", amt);
		intent.putExtra("cardBalance", cardBalance);
		context.startActivity(intent);
		((YufuetcReadEtcCard)context).finish();
	}
	
	public static void openYufuetcWeiQuanCunOrder(Context context, String etcOrderId, String etcCardNo,String amt, String mSelectedDevAddr){
		// Forwards the order id, card number, amount and device address to the order screen, then
		// finishes the YufuetcReadEtcCard caller.
		Intent intentIncreaseOrder = new Intent(context, YufuetcWeiQuanCunOrder.class);
		intentIncreaseOrder.putExtra("etcOrderId", etcOrderId);
		intentIncreaseOrder.putExtra("etcCardNo", etcCardNo);
		intentIncreaseOrder.putExtra("amt", amt);
		intentIncreaseOrder.putExtra("mSelectedDevAddr", mSelectedDevAddr);
		context.startActivity(intentIncreaseOrder);
		((YufuetcReadEtcCard)context).finish();
	}
	
	public static void returnEtcHomeActivity(final Activity activity, final String phone){
		// Showing the toast, dismissing the dialog and starting an activity all touch the UI, so
		// they are posted to the activity's UI thread. The dialog is dismissed before
		// openHomeActivity finishes the activity.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((YufuetcRechargeBabyReadCard) activity).showToast("读卡失败，请重新操作");
				((YufuetcRechargeBabyReadCard) activity).baseDissmissDialog();
				ActivityUtils.openHomeActivity(activity, phone);
			}
		});
		
	}
}
