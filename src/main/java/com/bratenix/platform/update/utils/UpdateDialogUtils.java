/*
 * Shows an update prompt and, once the user confirms it, downloads an APK into the app's external
 * files directory while a horizontal progress dialog tracks the bytes, then hands the file to
 * UpdateTools for installation. UI work goes through a main-thread Handler keyed by message codes,
 * which the dialog button and the download thread post to. initDialog must run before the dialog
 * is shown or fetched. setErrorCallBack must run before a download can fail, because code 3 calls
 * the callback directly.
 */
package com.bratenix.platform.update.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bratenix.platform.update.R;
import com.bratenix.platform.update.UpdateService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDialogUtils {
	private AlertDialog dialog;
	Context context;
	String description;
	/**
	 * Message codes: 0 shows the prompt with the current description. 1 closes it, stops
	 * UpdateService and starts the download. 2 finishes the hosting Activity, so context must be
	 * one. 3 shows a toast and calls errorCallBack.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				dialog.setMessage(description);
				dialog.show();
				break;
			case 1:
				dialog.dismiss();
				Intent it=new Intent(context,UpdateService.class);
				context.stopService(it);
				downLoadApk();
				break;
			case 2:
				((Activity)context).finish();
				break;
			case 3:
				Toast.makeText(context, "网络异常,程序即将退出", Toast.LENGTH_SHORT).show();
				errorCallBack.errorCall();
				break;
			default:
				break;
			}
			
		}
	};
	/**
	 * Returning false leaves every key event unconsumed, so the progress dialog's normal key
	 * handling still applies.
	 */
	DialogInterface.OnKeyListener keylistener=new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return false;
		}
	};
	
	public UpdateDialogUtils(Context context, String description) {
		super();
		this.context=context;
		this.description=description;
	}
	
	public void downLoadApk(){
		final CustomProgressDialog pd;    //进度条对话框
		
		pd = new CustomProgressDialog(context);
		pd.setProgressStyle(CustomProgressDialog.STYLE_HORIZONTAL);
		pd.setTitle("正在下载更新");
		pd.setCancelable(false);
		pd.setOnKeyListener(keylistener);
		pd.show();
		// The download runs off the main thread. Any exception, including one from the install
		// step, posts code 3, and the thread then sleeps three seconds before ending.
		new Thread(){
			@Override
			public void run() {
				try {
					File file = getFileFromServer("https://download.example/y.apk", pd);
					UpdateTools ut=new UpdateTools();
					ut.installApk(file, context);
					pd.dismiss(); //结束掉进度条对话框
				} catch (Exception e) {
					try {
						handler.sendEmptyMessage(3);
						sleep(3000);
					} catch (InterruptedException e1) {
						
					}
				}
			}}.start();
	}
	
	public AlertDialog getDialog() {
		return dialog;
	}
	/**
	 * Returns null when external storage is not mounted, without opening a connection. The
	 * progress maximum is the server's Content-Length, which HttpURLConnection reports as -1 when
	 * the length is unknown.
	 */
	public File getFileFromServer(String path, CustomProgressDialog pd) throws IOException{
		//如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			URL url = new URL(path);
			HttpURLConnection conn =  (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			//获取到文件的大小 
			pd.setMax(conn.getContentLength());
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = conn.getInputStream();
				File file = new File(context.getExternalFilesDir(null), "y.apk");
				fos = new FileOutputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len ;
				int total=0;
				// Copies up to 1024 bytes per read and reports the running byte total, so a
				// 3000-byte body in full chunks reports 1024, 2048, then 3000.
				while((len =bis.read(buffer))!=-1){
					fos.write(buffer, 0, len);
					total+= len;
					pd.setProgress(total);
				}
				return file;
			} finally {
				try {
					if (fos != null) fos.close();
				} finally {
					try {
						if (is != null) is.close();
					} finally {
						conn.disconnect();
					}
				}
			}
		}
		else{
			return null;
		}
	}
	public void initDialog(){
		// turn escaped "\n" sequences into real line breaks
		if(description!=null){
			// Changes the stored description itself, so handler code 0 later shows the converted
			// text too.
			if(description.contains("\\n"))
				description=description.replace("\\n", "\n");
		}
		dialog = new AlertDialog.Builder(context)
		.setTitle("升级提醒")
		.setIcon(R.drawable.icon_update)
		.setMessage(description)
		.setPositiveButton("确定",new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog,int whichButton){
                                handler.sendEmptyMessage(1);
                }
        })
		.create();
		// Applied after the touch-outside setting, setCancelable(false) stops both the back key
		// and outside touches from closing the prompt, leaving only the positive button, which
		// posts code 1.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(false);
	}
	public void setDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * Implemented by the caller to react when the download or install fails; it is invoked on the
	 * main thread through code 3.
	 */
	public interface UpdateErrorCallBack{
		public void errorCall();
	}
	UpdateErrorCallBack errorCallBack;
	public void setErrorCallBack(UpdateErrorCallBack back){
		this.errorCallBack=back;
	}
}
