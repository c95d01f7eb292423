/*
 * Request body for one product's coupon details. The no-argument constructor fixes
 * AppConfig.SERVICE_ID and "QueryCouponProduct.Req", while the other lets the caller choose both.
 */
package com.bradafen.wallet.request.entity;

import com.bradafen.wallet.utils.AppConfig;

/*****
 * 优惠券详情
 ****/
public class CouponsDetailsRequest extends RequestBaseEntity{

	private String productId;//商品ID
	public CouponsDetailsRequest() {
		super(AppConfig.SERVICE_ID, "QueryCouponProduct.Req");
	}
	public CouponsDetailsRequest(String serviceId, String methodName) {
		super(serviceId, methodName);
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	

}
