/*
 * Builds a non-cancelable loading dialog whose layout, view ids and style are looked up by name
 * through ResourceUtils, so those resources must exist in the context's package. The spinner's
 * background animation is started before the dialog is returned, and the caller shows and
 * dismisses the dialog.
 */
package com.bradafen.baselib.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 说明：工具类生成加载框。
 *
 */
public class LoadingDialogUtils {

	/**
	 * 弹出加载框
	 *
	 * @param context 用于初始化Dialog
	 * @return 返回加载框
	 */
	public static Dialog createLoadingDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(
				ResourceUtils.getLayoutId(context, "progress_custom"), null);// 得到加载view
		// Only this inner LinearLayout, not the inflated root, becomes the dialog content below.
		LinearLayout layout = (LinearLayout) v.findViewById(ResourceUtils.getViewId(context, "linnerlayout"));// 加载布局

		ImageView spaceshipImage = (ImageView) v
				.findViewById(ResourceUtils.getViewId(context, "spinnerImageView"));
		// 加载动画
		AnimationDrawable d = (AnimationDrawable) spaceshipImage.getBackground();
		d.start();
		Dialog loadingDialog = new Dialog(context, ResourceUtils.getStyleId(context, "Custom_Progress"));// 创建自定义样式dialog
		loadingDialog.setCancelable(false);// 是否可以按“返回键”消失
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;
	}
}
