/*
 * Describes one line of an order: a face value, a quantity and a subtotal.
 */
package com.bradafen.wallet.request.entity;

import java.io.Serializable;

/**
 * 订单中的一行: 面值 (fen), 数量 and 小计 (fen).
 */
public class FukaOrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private float faceValue;
	private int quantity;
	/**
	 * subCost is stored on its own, as an int beside the float faceValue; no method here computes
	 * it from faceValue and quantity.
	 */
	private int subCost;

	public float getFaceValue() {
		return faceValue;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getSubCost() {
		return subCost;
	}

	public void setFaceValue(float faceValue) {
		this.faceValue = faceValue;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSubCost(int subCost) {
		this.subCost = subCost;
	}

}
