/*
 * Shows a toast for an SDK result broadcast: code 2 shows a fixed success text, code 3 shows the
 * message sent with it, and other codes do nothing.
 */
package com.bradafen.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class FKEtcSdkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String[] resultCode = intent.getStringArrayExtra("resultCode");
		// The first array element must be a decimal integer string.
		int code = Integer.parseInt(resultCode[0]); 
		switch (code) {
		case 2:
			//支付成功
			Toast.makeText(context,"支付成功", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			if(resultCode[1]!=null){
				Toast.makeText(context, resultCode[1], Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
		
	}

}
