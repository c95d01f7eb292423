/*
 * Describes one paying unit and the extra inputs it asks for. Each of the four slots s1 to s4
 * holds a nested ChargeField with the label, type, entry style and default for one input. A
 * request such as SDMQueryOrderRequest or PayRequest uses plain strings under the same slot names.
 * This class only stores values: nothing here validates corpId, orders the slots or requires them
 * to be filled in order.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 缴费单位 (CompanyQuery.Req): corpId, corpName, isPreChargeType, and the up to four extra input
 * fields s1..s4 the unit asks for when querying a bill.
 */
public class CompanyQueryRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String corpId;
	private String corpName;
	private String isPreChargeType;
	/**
	 * A slot the unit does not use stays null, so each one has to be null-checked before reading
	 * its ChargeField.
	 */
	private ChargeField s1;
	private ChargeField s2;
	private ChargeField s3;
	private ChargeField s4;

	public String getCorpId() {
		return corpId;
	}

	public String getCorpName() {
		return corpName;
	}

	public String getIsPreChargeType() {
		return isPreChargeType;
	}

	/**
	 * Returns the nested object itself. Changing it through its setters changes this response as
	 * well.
	 */
	public ChargeField getS1() {
		return s1;
	}

	public ChargeField getS2() {
		return s2;
	}

	public ChargeField getS3() {
		return s3;
	}

	public ChargeField getS4() {
		return s4;
	}

	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setIsPreChargeType(String isPreChargeType) {
		this.isPreChargeType = isPreChargeType;
	}

	public void setS1(ChargeField s1) {
		this.s1 = s1;
	}

	public void setS2(ChargeField s2) {
		this.s2 = s2;
	}

	public void setS3(ChargeField s3) {
		this.s3 = s3;
	}

	public void setS4(ChargeField s4) {
		this.s4 = s4;
	}

	/**
	 * One input field: its label (fieldName), input type (chargeFieldType), how it is entered
	 * (chargeSetType, "DT" = date with the pattern in fieldTypeParams) and a default value.
	 */
	public static class ChargeField implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Every property is a String that stays null until set, including defaultValue; an unset
		 * default and an empty one are different values.
		 */
		private String fieldName;
		private String chargeFieldType;
		private String chargeSetType;
		/**
		 * Read with chargeSetType: the meaning of this text depends on the entry style, and this
		 * class does not check that the two agree.
		 */
		private String fieldTypeParams;
		private String defaultValue;

		public String getFieldName() {
			return fieldName;
		}

		public String getChargeFieldType() {
			return chargeFieldType;
		}

		public String getChargeSetType() {
			return chargeSetType;
		}

		public String getFieldTypeParams() {
			return fieldTypeParams;
		}

		public String getDefaultValue() {
			return defaultValue;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		public void setChargeFieldType(String chargeFieldType) {
			this.chargeFieldType = chargeFieldType;
		}

		public void setChargeSetType(String chargeSetType) {
			this.chargeSetType = chargeSetType;
		}

		public void setFieldTypeParams(String fieldTypeParams) {
			this.fieldTypeParams = fieldTypeParams;
		}

		public void setDefaultValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}
	}
}
