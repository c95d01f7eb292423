/*
 * Carries address, belongTo and type strings on top of the base request fields. All three start
 * null.
 */
package com.bradafen.wallet.request.entity;

public class HomeImgRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	public HomeImgRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	/**
	 * None of these three fields shows up in the inherited toString, which prints only base
	 * values.
	 */
	private String address;
	private String belongTo;
	private String type;

	public String getAddress() {
		return address;
	}

	public String getBelongTo() {
		return belongTo;
	}

	public String getType() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	public void setType(String type) {
		this.type = type;
	}

}
