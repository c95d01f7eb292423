/*
 * Holds string tags that name card kinds, shared through public static fields.
 */
package com.bradafen.wallet.entity;

public class FukaType {
	public static String FUKA = "fuka";// 代货款附卡
	public static String CAIKA = "caika";// 彩卡

	public static String ZHONGXIN = "zhongxin";

	public static String WANKE = "wanke";
}
