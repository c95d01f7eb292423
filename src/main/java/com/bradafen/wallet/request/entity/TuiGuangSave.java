/*
 * Wraps one TuiGuangSaveRequest object in its promotion field, on top of the base request fields.
 * The setter stores the given object itself, not a copy.
 */
package com.bradafen.wallet.request.entity;

public class TuiGuangSave extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	public TuiGuangSave(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	// 推广
	private TuiGuangSaveRequest promotion;

	public TuiGuangSaveRequest getPromotion() {
		return promotion;
	}

	public void setPromotion(TuiGuangSaveRequest promotion) {
		this.promotion = promotion;
	}

}
