/*
 * Opens wallet.db at schema version 2 and defines the message, card, myareaname and city tables. A
 * new database goes through onCreate, which creates all four tables and seeds city with fixed id
 * and name pairs that CityDao reads. A database at version 1 goes through onUpgrade, which adds
 * only the message and card tables. CardDao and CityDao each build their own helper from a
 * Context.
 */
package com.bradafen.wallet.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WalletDbHelper extends SQLiteOpenHelper {

	/**
	 * This value is passed to SQLiteOpenHelper. When it exceeds the stored version, Android calls
	 * onUpgrade on the next open, with the stored version as oldVersion.
	 */
	private static int version = 2;

	private String messageTableSql = "create table message(msg_type varchar(20) ,"
			+ "msg_count varchar(20))";
	/**
	 * cardId autoincrements, so SQLite keeps an sqlite_sequence row for card, which
	 * CardDao.resetSequence sets back to 0.
	 */
	private String cardTableSql = "create table card(cardId integer primary key autoincrement,"
			+ "cardNumber varchar(20))";

	private String areaTableSql = "create table myareaname(" + "id integer primary key autoincrement,"
			+ "cityid varchar(20)," + "areaname varchar(20)," + "areaid varchar(20)" + ")";

	public WalletDbHelper(Context context) {
		super(context, "wallet.db", null, version);
	}

	/**
	 * 创建表并写入城市数据
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(messageTableSql);
		db.execSQL(cardTableSql);
		db.execSQL(areaTableSql);
		// cityId is the primary key, so every seed insert below needs a distinct id or onCreate
		// fails on the constraint.
		db.execSQL("CREATE TABLE city(cityId varchar(20) primary key,cityName varchar(20))");
		db.execSQL("insert into city(cityId,cityName) values ('13','北京')");
		db.execSQL("insert into city(cityId,cityName) values ('105','成都')");
		db.execSQL("insert into city(cityId,cityName) values ('109','长沙')");
		db.execSQL("insert into city(cityId,cityName) values ('114','长春')");
		db.execSQL("insert into city(cityId,cityName) values ('151','大连')");
		db.execSQL("insert into city(cityId,cityName) values ('192','大同')");
		db.execSQL("insert into city(cityId,cityName) values ('212','都江堰')");
		db.execSQL("insert into city(cityId,cityName) values ('99','福州')");
		db.execSQL("insert into city(cityId,cityName) values ('163','佛山')");
		db.execSQL("insert into city(cityId,cityName) values ('92','广州')");
		db.execSQL("insert into city(cityId,cityName) values ('96','杭州')");
		db.execSQL("insert into city(cityId,cityName) values ('101','合肥')");
		db.execSQL("insert into city(cityId,cityName) values ('112','海口')");
		db.execSQL("insert into city(cityId,cityName) values ('115','呼和浩特')");
		db.execSQL("insert into city(cityId,cityName) values ('88','济南')");
		db.execSQL("insert into city(cityId,cityName) values ('204','晋中')");
		db.execSQL("insert into city(cityId,cityName) values ('95','昆明')");
		db.execSQL("insert into city(cityId,cityName) values ('210','廊坊')");
		db.execSQL("insert into city(cityId,cityName) values ('93','南昌')");
		db.execSQL("insert into city(cityId,cityName) values ('97','宁波')");
		db.execSQL("insert into city(cityId,cityName) values ('110','南京')");
		db.execSQL("insert into city(cityId,cityName) values ('87','上海')");
		db.execSQL("insert into city(cityId,cityName) values ('89','沈阳')");
		db.execSQL("insert into city(cityId,cityName) values ('91','深圳')");
		db.execSQL("insert into city(cityId,cityName) values ('107','石家庄')");
		db.execSQL("insert into city(cityId,cityName) values ('217','汕头')");
		db.execSQL("insert into city(cityId,cityName) values ('94','天津')");
		db.execSQL("insert into city(cityId,cityName) values ('111','太原')");

	}

	/**
	 * 升级数据库
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only oldVersion 1 has steps. Any other stored version leaves the schema unchanged.
		switch (oldVersion) {
		case 1:
			db.execSQL(messageTableSql);
			db.execSQL(cardTableSql);
			break;

		default:
			break;
		}
	}
}
