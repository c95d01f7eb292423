package com.bradafen.wallet.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyUtils {
	/**
	 * 分转元，保留两位小数
	 */
	public static String fenToYuanText(String fen) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Goes through double and DecimalFormat's default half-even rounding, e.g. "12345" gives
		// "123.45". Null or non-numeric input throws.
		return df.format(Double.valueOf(fen) / 100);
	}

	/**
	 * 格式化元的小数点到两位
	 */
	public static String formatYuanText(String yuan){
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(Double.valueOf(yuan));
	}
	
	/**
	 * 分转元，返回人民币符号+元
	 */
	public static String formatCurrencySymbol(String str){
		DecimalFormat df = new DecimalFormat("0.00");
		String remain = df.format(Double.valueOf(str) / 100); 
		return "¥"+remain+"元";
	}
	
	/**
	 * double格式化
	 */
	public static String formatDouble(double i){
	    // "######0.00" formats the same way as "0.00", e.g. 3.5 gives "3.50".
	    return new DecimalFormat("######0.00").format(i);
	}
	
	
	/**
	 * DP和像素转换
	 */
	public static int dpToPx(Context context,float dipValue){
		float scale=context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values to the nearest pixel, e.g. 10dp at density 1.5 gives
		// 15.
		return (int) (dipValue*scale+0.5f);
	}
	/* 将元转换为分 */
	public static int changeY2Fen(String yuan){
		BigDecimal y = new BigDecimal(yuan);  
		BigDecimal f = new BigDecimal(100);
		BigDecimal  m = y.multiply(f);
		// intValue drops the fraction, e.g. "1.239" gives 123 fen, and keeps only the low 32 bits
		// of larger results.
		return m.intValue();
	}
	// ---- Names the screens call. Amounts that come as the server's raw String are in fen (分)
	// and are shown in yuan; a double passed in has usually been divided by 100 already. ----

	/** 分 text to 元 text with two decimals, e.g. "12345" gives "123.45". */
	public static String formatAmount(String fen) {
		return fenToYuanText(fen);
	}

	/** 分 to 元 text with two decimals. */
	public static String formatAmount(double fen) {
		return formatDouble(fen / 100);
	}

	public static String toYuanString(String fen) {
		return fenToYuanText(fen);
	}

	public static String toYuanText(String fen) {
		return fenToYuanText(fen);
	}

	public static String format(String fen) {
		return fenToYuanText(fen);
	}

	/** A yuan value with two decimals, e.g. 3.5 gives "3.50". */
	public static String format(double yuan) {
		return formatDouble(yuan);
	}

	public static String formatDecimal(double yuan) {
		return formatDouble(yuan);
	}

	public static String formatMoney(double yuan) {
		return formatDouble(yuan);
	}

	/** A yuan text with two decimals, e.g. "112.5" gives "112.50". */
	public static String formatMoney(String yuan) {
		return formatYuanText(yuan);
	}

	/** The phone top-up amount travels in fen (FKPhoneRechargeActivity: amount x 100). */
	public static String formatRechargeAmount(String fen) {
		return fenToYuanText(fen);
	}

	public static String formatYuan(String yuan) {
		return formatYuanText(yuan);
	}

	public static String formatYuan(double yuan) {
		return formatDouble(yuan);
	}

	public static String formatBalance(String yuan) {
		return formatYuanText(yuan);
	}

	public static String formatBalance(double yuan) {
		return formatDouble(yuan);
	}

	public static int dip2px(Context context, float dipValue) {
		return dpToPx(context, dipValue);
	}

	public static int dp2px(Context context, float dipValue) {
		return dpToPx(context, dipValue);
	}

	public static int sp2px(Context context, float spValue) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}
}
