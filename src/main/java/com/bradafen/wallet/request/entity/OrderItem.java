package com.bradafen.wallet.request.entity;

/**
 * 预售订单中的一行 (PreBookRequest.orderItems): the same face value, quantity and subtotal as a
 * card order line.
 */
public class OrderItem extends FukaOrderItem {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "OrderItem [faceValue=" + getFaceValue() + ", quantity=" + getQuantity() + ", subCost=" + getSubCost() + "]";
	}
}
