/*
 * Wraps four web-service queries behind one callback interface: the area list for a city id, the
 * city list, merchants for a map request and a merchant search. Each method passes a request
 * string and a method constant to MerChantSoapUtils.testSoap. Its callback casts the reply to a
 * String and treats null or empty as failure. Otherwise it parses the XML with the matching
 * response entity and calls onSuccess with the parsed list, or onFailed when the list is empty.
 * For the two merchant queries, amount and total carry the number of rows parsed and the server's
 * record count; for the area and city lists they are empty strings.
 */
package com.bratenix.platform.merchant.Api;

import android.text.TextUtils;

import com.bratenix.platform.merchant.entity.AreaResponceItem;
import com.bratenix.platform.merchant.entity.CityResponce;
import com.bratenix.platform.merchant.entity.CityResponceGroupItem;
import com.bratenix.platform.merchant.entity.CustomAreaResponce;
import com.bratenix.platform.merchant.entity.CustomInfo;
import com.bratenix.platform.merchant.entity.CustomInfoByMap;
import com.bratenix.platform.merchant.entity.CustomInfoByMapResponce;
import com.bratenix.platform.merchant.entity.CustomInfoResponceChildItem;
import com.bratenix.platform.merchant.entity.CustomPopularSearchResponce;
import com.bratenix.platform.merchant.utils.MerChantSoapUtils;

import java.util.ArrayList;

/**
 * 商家相关接口
 * 
 */
public class MerChantApi {
	/**
	 * 通过城市id获取商圈列表
	 * 
	 * @param cityid
	 * @param merchanrCallBack
	 */
	public void getAreaArrayByCityId(String cityid,
			final MerchanrCallBack merchanrCallBack) {
		MerChantSoapUtils.testSoap(cityid, MerChantSoapUtils.getAreaTable,
				new MerChantSoapUtils.WebServiceCallBack() {
					// The reply must be a String or null, because the cast throws
					// ClassCastException for any other type; TextUtils.isEmpty is true for both
					// null and "", so both end in onFailed.
					@Override
					public void callBack(Object object) {
						//判断返回数据是否异常
						if (TextUtils.isEmpty((String) object)) {
							merchanrCallBack.onFailed();
							return;
						}

						CustomAreaResponce customAreaResponce = new CustomAreaResponce(
								(String) object);
						ArrayList<AreaResponceItem> arrayCustomAreaResponce = customAreaResponce
								.getArrayCustomAreaResponce();
						// CustomAreaResponce also returns an empty list when parsing failed before
						// any item, so that case is reported as failure too, and onSuccess here
						// always carries at least one area.
						if (arrayCustomAreaResponce.size() > 0) {
							merchanrCallBack.onSuccess(
									arrayCustomAreaResponce, "", "");
						} else {
							merchanrCallBack.onFailed();
						}
					}
				});
	}

	/**
	 * 获取城市列表
	 * 
	 * @param merchanrCallBack
	 */
	public  void getCityTable(final MerchanrCallBack merchanrCallBack) {
		MerChantSoapUtils.testSoap("", MerChantSoapUtils.getCityTable,
				new MerChantSoapUtils.WebServiceCallBack() {
					@Override
					public void callBack(Object object) {
						//判断返回异常
						if (TextUtils.isEmpty((String) object)) {
							merchanrCallBack.onFailed();
							return;
						}

						CityResponce cityresponce = new CityResponce(
								(String) object);
						ArrayList<CityResponceGroupItem> arrayCityTable = cityresponce
								.getCityArray();
						// CityResponce replaces its result with an empty list when a parse or read
						// error occurs, so such a reply ends here in onFailed rather than giving a
						// partial city list.
						if (arrayCityTable.size() > 0) {
							merchanrCallBack.onSuccess(arrayCityTable, "", "");
						} else {
							merchanrCallBack.onFailed();
						}
					}

				});

	}

	/**
	 * 获取有效的商家信息
	 * 
	 * @param query_MerChant_Action_Entity
	 *            请求时传入的实体类
	 * @param merchantCallBack
	 *            接口回调
	 */
	public void getRequestInfoSpecial(
			CustomInfoByMap query_MerChant_Action_Entity,
			final MerchanrCallBack merchantCallBack) {

		String requestInfo = query_MerChant_Action_Entity
				.getRequestInfoSpecial();

		MerChantSoapUtils.testSoap(requestInfo,
				MerChantSoapUtils.QueryCustomInfoByMap,
				new MerChantSoapUtils.WebServiceCallBack() {
					@Override
					public void callBack(Object object) {
						//判断返回异常
						if (TextUtils.isEmpty((String) object)) {
							merchantCallBack.onFailed();
							return;
						}

						CustomInfoByMapResponce customActionsInfoResponce = new CustomInfoByMapResponce(
								(String) object);
						ArrayList<CustomInfoResponceChildItem> array = customActionsInfoResponce
								.getArrayCustomActionsInfoChilds();

						// amount is the number of rows parsed from this reply, and total is the
						// text of the recordCount element, which is null if the reply had none;
						// for example, 10 rows with recordCount 37 give onSuccess(list, "10",
						// "37").
						if (array.size() > 0) {
							merchantCallBack.onSuccess(array, ""
									+ array.size(), customActionsInfoResponce
									.getRecordCount());
						} else {
							merchantCallBack.onFailed();
						}
					}
				});
	}

	/**
	 * 查询商家的InfoList
	 * 
	 * @param customInfo
	 *            商家信息实体类
	 * @param merchanrCallBack
	 *            回调
	 */
	public void getSearchAroundMerchant(CustomInfo customInfo,
			final MerchanrCallBack merchanrCallBack) {
		String requestInfoSpecial = customInfo.getRequestInfoSpecial();
		MerChantSoapUtils.testSoap(requestInfoSpecial,
				MerChantSoapUtils.QueryCustomInfo, new MerChantSoapUtils.WebServiceCallBack() {
					@Override
					public void callBack(Object object) {
						//判断返回异常
						if (TextUtils.isEmpty((String) object)) {
							merchanrCallBack.onFailed();
							return;
						}
						
						CustomPopularSearchResponce customPopularSearchResponce = new CustomPopularSearchResponce(
								(String) object);
						// A status of "2" is reported as failure before the list is looked at,
						// even if rows were parsed.
						if (customPopularSearchResponce.getStatus().equals("2")) {
							merchanrCallBack.onFailed();
							return;
						}
						ArrayList arrayCustomPopularSearchResponce = customPopularSearchResponce
								.getArrayCustomPopularSearchResponce();
						if (arrayCustomPopularSearchResponce.size() > 0) {
							merchanrCallBack.onSuccess(
									arrayCustomPopularSearchResponce, ""
											+ arrayCustomPopularSearchResponce.size(),
									customPopularSearchResponce
											.getRecordCountCustomPopularSearchResponce());
						} else {
							merchanrCallBack.onFailed();
						}
					}
				});
	}
	
	/**
	 * Every branch of the callbacks above ends in exactly one call to onSuccess or onFailed for
	 * each reply.
	 */
	public interface MerchanrCallBack {
		/**
		 * 请求数据成功后调用此方法传出数据
		 * 
		 * @param object
		 * @param amount
		 * @param total
		 */
		public void onSuccess(Object object,String amount,String total);

		/**
		 * 请求数据失败后调用此方法
		 */
		public void onFailed();
	}
	
}
