/*
 * Carries a limit amount and two fees, greatFee and lessFee, all as strings for the caller to
 * parse and compare.
 */
package com.bradafen.wallet.response.entity;

public class GetExpenseFeeResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;
	
	
	private String greatFee;
	private String lessFee;
	/**
	 * 限制金额
	 */
	private String limitAmount;
	
	public String getGreatFee() {
		return greatFee;
	}

	public String getLessFee() {
		return lessFee;
	}
	public String getLimitAmount() {
		return limitAmount;
	}

	public void setGreatFee(String greatFee) {
		this.greatFee = greatFee;
	}

	public void setLessFee(String lessFee) {
		this.lessFee = lessFee;
	}

	public void setLimitAmount(String limitAmount) {
		this.limitAmount = limitAmount;
	}

	/**
	 * Prints limitAmount first, then the two fees, regardless of the field order above.
	 */
	@Override
	public String toString() {
		return "GetExpenseFeeResponse [limitAmount=" + limitAmount
				+ ", greatFee=" + greatFee + ", lessFee=" + lessFee+"]";
	}

	
}
