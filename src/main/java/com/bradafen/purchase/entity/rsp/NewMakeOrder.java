/*
 * Response of the order-placing requests. Beside the shared base response fields, it carries two
 * identifiers kept as strings: the order's id and its order number.
 */
package com.bradafen.purchase.entity.rsp;

import com.bradafen.baselib.entity.ResponseBaseEntity;

/**
 * 下单 (NewMakeOrderSign.Req 等) 响应: 订单编号与订单号
 */
public class NewMakeOrder extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String orderNo;

	public String getOrderId() {return orderId;}
	public void setOrderId(String orderId) {this.orderId = orderId;}
	public String getOrderNo() {return orderNo;}
	public void setOrderNo(String orderNo) {this.orderNo = orderNo;}
}
