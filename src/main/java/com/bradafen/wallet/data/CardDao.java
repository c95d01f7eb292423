/*
 * Stores card numbers in the card table through WalletDbHelper. getAllCards turns each row into a
 * FuKa that holds only its card number. addCard reads that list first so it can skip numbers
 * already stored. clearCards deletes every row and then zeroes the autoincrement counter.
 */
package com.bradafen.wallet.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bradafen.wallet.entity.FuKa;

import java.util.ArrayList;
import java.util.List;

public class CardDao {
	WalletDbHelper dbhelper;
	public static String tableName = "card";

	public CardDao(Context context) {
		dbhelper = new WalletDbHelper(context);
	}

	/**
	 * Zeroes the card table's row in sqlite_sequence, so after clearCards the next cardId is 1
	 * again.
	 */
	private void resetSequence() {
		// 重置自增字段
		String sql = "update sqlite_sequence set seq=0 where name='"
				+ tableName + "'";
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		db.execSQL(sql);
	}

	/**
	 * 获取所有卡片
	 */
	public List<FuKa> getAllCards() {
		List<FuKa> list = new ArrayList<FuKa>();
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		String sql = "select * from card";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			FuKa fukaInfo = new FuKa();
			fukaInfo.setCardNo(cursor.getString(cursor
					.getColumnIndex("cardNumber")));
			list.add(fukaInfo);
		}
		cursor.close();
		return list;
	}

	/**
	 * 往数据库插入卡信息（已存在的卡号不重复插入）
	 */
	public void addCard(String cardNo) {
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		// Null or empty numbers are ignored. Duplicates are found by String equality against a
		// full read of the table, so adding "123" twice stores one row.
		if (!TextUtils.isEmpty(cardNo)) {
			String sql = "insert into card (cardNumber) values(?)";
			List<FuKa> cardList = getAllCards();
			if (cardList != null) {
				ArrayList<String> cardNoList = new ArrayList<String>() ;
				for(FuKa cardTemp : cardList){
					cardNoList.add(cardTemp.getCardNo()) ;
				}
				if (!cardNoList.contains(cardNo)) {
					db.execSQL(sql, new Object[] { cardNo });
				}
			} else {
				db.execSQL(sql, new Object[] { cardNo });
			}
		}
	}

	public void clearCards() {
		String sql = "DELETE FROM " + tableName + ";";
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		db.execSQL(sql);
		resetSequence();
	}
}
