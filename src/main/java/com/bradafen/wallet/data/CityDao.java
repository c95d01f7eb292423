/*
 * Reads the city table that WalletDbHelper seeds, either as a full list or by matching a name
 * against the stored names.
 */
package com.bradafen.wallet.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradafen.wallet.entity.City;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
	private WalletDbHelper dbHelper;

	public CityDao(Context context) {
		dbHelper = new WalletDbHelper(context);
	}

	/**
	 * Returns the first city in query order whose stored name is a substring of cityName, or null
	 * if none matches. For example, "成都市" matches the row named "成都". cityName must not be null.
	 */
	public City findCityByName(String cityName) {
		City city = null;
		List<City> list = getAllCity();
		for (int i = 0; i < list.size(); i++) {
			if (cityName.contains(list.get(i).getCityName())) {
				city = list.get(i);
				break;
			}
		}
		return city;
	}

	/**
	 * 获取所有城市列表
	 */
	public List<City> getAllCity() {

		List<City> list = new ArrayList<City>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select * from city";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			City city = new City();
			String cityId = cursor.getString(cursor.getColumnIndex("cityId"));
			String cityName = cursor.getString(cursor
					.getColumnIndex("cityName"));
			city.setCityId(cityId);
			city.setCityName(cityName);
			list.add(city);
		}
		cursor.close();
		return list;
	}

}
