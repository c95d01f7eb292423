/*
 * Looks up a merchant name from two identifiers. Both are strings that stay null until set, and
 * the constructor fills only the base values.
 */
package com.bradafen.wallet.request.entity;

/**
 * 查询商户名称 (QueryMerchantName.Req).
 */
public class QueryMerchantNameRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String transMerId;
	/**
	 * Stored apart from transMerId and not checked against it here; each getter simply returns its
	 * own field.
	 */
	private String terminalIdentificationCode;

	public QueryMerchantNameRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getTransMerId() {
		return transMerId;
	}

	public String getTerminalIdentificationCode() {
		return terminalIdentificationCode;
	}

	public void setTransMerId(String transMerId) {
		this.transMerId = transMerId;
	}

	public void setTerminalIdentificationCode(String terminalIdentificationCode) {
		this.terminalIdentificationCode = terminalIdentificationCode;
	}

}
