/*
 * Shows an exit-confirmation dialog, and after a card purchase or recharge shows a result dialog
 * that leads to the next screen. showPurchaseResult picks the message from cardType, and
 * navigateAfterPurchase picks the target screen from the same value. Navigation is started by a
 * tap on the result dialog and also by a background thread after three seconds. Every navigation
 * branch ends with ActivityStack.finishAll.
 */
package com.bradafen.wallet.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.bradafen.wallet.activity.ActivityStack;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.card.FCCardMannegerNewActivity;
import com.bradafen.wallet.card.FKEntityCardActivity;
import com.bradafen.wallet.card.FKFukaMainActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.view.CustomDialogs;

public class BackKeyUtils {

	/**
	 * Both buttons share one DialogConfirmListener, which tells them apart by the which value it
	 * receives.
	 */
	public static void showExitDialog(Context context) {	
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle("系统提示");
		alertDialog.setMessage("确定要退出吗");
		alertDialog.setButton("确定", new DialogConfirmListener());
		alertDialog.setButton2("取消", new DialogConfirmListener());
		alertDialog.show();
	}

	static class DialogConfirmListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {		      
			switch (which) {
				// BUTTON1 is the 确定 button set with setButton, and BUTTON2 is the 取消 button set
				// with setButton2.
				case AlertDialog.BUTTON1://确定						
					ActivityStack.exitApp();//关闭整个应用
					break;
				case AlertDialog.BUTTON2://取消					
					dialog.dismiss();//关闭alertDialog
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Back key on the main and login screens: asks whether to leave the app.
	 */
	public static void handleBack(BaseActivity activity) {
		// The activity is passed only as the dialog's Context.
		showExitDialog(activity);
	}

	// The pay screens call showPurchaseResult under these names.
	public static void navigateAfterPay(String orderNum, int cardType, BaseActivity activity, BuyCardParam param) {
		showPurchaseResult(orderNum, cardType, activity, param);
	}

	public static void showBuyCardResult(String orderNum, int cardType, BaseActivity activity, BuyCardParam param) {
		showPurchaseResult(orderNum, cardType, activity, param);
	}

	/**
	 * 供所有购卡/充值流程页面调用，根据cardType的不同进行提示和跳转
	 */
	public static void showPurchaseResult(String orderNum, int cardType,BaseActivity activity,BuyCardParam param){
		
		String message = null;
		// Case 1 and case 2 share the delivery notice. Case 3 appends orderNum, so "A1" gives
		// "购卡成功A1". Case 4 is the e-card recharge, and any other value gets the 福卡 recharge text.
		switch(cardType){
			case 1:
			case 2:
				message ="相关专员会在2-3个工作日联系"+"\n"+"您进行出卡配送事宜，如"+"\n"+"有问题请拨打客服电话400-000-0000";
				break;
			case 3:
				message = "购卡成功" +orderNum;
				break;
			case 4:
				message = "电子卡充值成功";
				break;
			default:
				message = "福卡充值成功";
				break;
		}
		final CustomDialogs dialog = new CustomDialogs(activity, message, -10, 3);
		// These are final copies, so the click listener and the thread below can read them.
		final int type = cardType;
		final BuyCardParam buyCardParam = param;
		dialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {
			
			@Override
			public void onDialogClick(String msg) {
				navigateAfterPurchase(activity, type, buyCardParam);
				dialog.dismiss();
			}

			//这个方法我们不用实现
			@Override
			public void setForgetClick(View input) {
		
			}
		});
		dialog.show();
		//用线程启动三秒后实现。
          new Thread(){
                @Override
                public void run() {
                    try {
                        // The wait is 3000 ms. If the thread is interrupted, the stack trace is
                        // printed and navigation still follows.
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
					navigateAfterPurchase(activity, type, buyCardParam);
					dialog.dismiss();
                }
            }.start();
	
	}
	
	/**
	 * 购卡/充值成功后的页面跳转逻辑
	 */
	private static void navigateAfterPurchase(BaseActivity activity,int type,BuyCardParam buyParam) {
		Bundle bundle = new Bundle();
		// Types 1 and 2 open FKFukaMainActivity with isEntity true, type 3 opens it with isEntity
		// false, type 4 opens FCCardMannegerNewActivity, and anything else opens
		// FKEntityCardActivity. Only the last two carry buyCardParam. Each branch opens the new
		// screen before calling finishAll.
		if (type == 1 || type == 2) {
			bundle.putBoolean("isEntity", true);
			activity.openActivity(FKFukaMainActivity.class, bundle);
			ActivityStack.finishAll();
		}else if (type == 3) {
			bundle.putBoolean("isEntity", false);
			activity.openActivity(FKFukaMainActivity.class, bundle);
			ActivityStack.finishAll();
		}else if (type == 4){
			bundle.putSerializable("buyCardParam", buyParam);
			activity.openActivity(FCCardMannegerNewActivity.class,bundle);
			ActivityStack.finishAll();
		}else{
			bundle.putSerializable("buyCardParam", buyParam);
			activity.openActivity(FKEntityCardActivity.class,bundle);
			ActivityStack.finishAll();
		}
	}
	
}
