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
		String remain = df.format(Double.valueOf(fen) / 100);
		return remain;
	}

	/**
	 * 格式化元的小数点到两位
	 */
	public static String formatYuanText(String yuan){
		DecimalFormat df = new DecimalFormat("0.00");
		String remain = df.format(Double.valueOf(yuan));
		return remain;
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
		int fen = m.intValue();
		return fen;
	}
}
