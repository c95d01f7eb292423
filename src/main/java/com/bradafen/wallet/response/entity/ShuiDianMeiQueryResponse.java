/*
 * Holds one charge-setup query result as fourteen text fields, with its own response code and
 * description and no base class. Like the order response, it has only an all-fields constructor
 * plus plain getters and setters. Its fields are package-private, so code in this package can read
 * and write them without the accessors.
 */
package com.bradafen.wallet.response.entity;

public class ShuiDianMeiQueryResponse {
	/**
	 * CorpId and CorpName start with capitals. Their parameters are the lowercase corpId and
	 * corpName, so the constructor and setters can assign them without this.
	 */
	String CorpId ;//地市编码
	String CorpName	 ;//城市名称
	String isPreChargeType ;//充值类型
	String s1 ;
	String s2 ;
	String s3 ;
	String s4 ;
	String chargeSetType ;
	/**
	 * defaultValue is text, so any numeric amount must be parsed by the caller.
	 */
	String defaultValue ;//面额
	String fieldName 	;//字段名称
	String chargeFieldType ;//字段值类型
	String fieldTypeParams ;//字段类型参数
	String respCode 	 ;//响应码
	String respDesc ;//响应信息
	/**
	 * Takes fourteen positional String arguments. The fourth is named s1Value but is stored in s1.
	 * Any reordering at a call site compiles silently, so keep the arguments in field order.
	 */
	public ShuiDianMeiQueryResponse(String corpId, String corpName,
			String isPreChargeType, String s1Value, String s2, String s3, String s4,
			String chargeSetType, String defaultValue, String fieldName,
			String chargeFieldType, String fieldTypeParams, String respCode,
			String respDesc) {
		super();
		CorpId = corpId;
		CorpName = corpName;
		this.isPreChargeType = isPreChargeType;
		this.s1 = s1Value;
		this.s2 = s2;
		this.s3 = s3;
		this.s4 = s4;
		this.chargeSetType = chargeSetType;
		this.defaultValue = defaultValue;
		this.fieldName = fieldName;
		this.chargeFieldType = chargeFieldType;
		this.fieldTypeParams = fieldTypeParams;
		this.respCode = respCode;
		this.respDesc = respDesc;
	}
	public String getChargeFieldType() {
		return chargeFieldType;
	}
	public String getChargeSetType() {
		return chargeSetType;
	}
	
	
	public String getCorpId() {
		return CorpId;
	}
	public String getCorpName() {
		return CorpName;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public String getFieldName() {
		return fieldName;
	}
	public String getFieldTypeParams() {
		return fieldTypeParams;
	}
	public String getIsPreChargeType() {
		return isPreChargeType;
	}
	public String getRespCode() {
		return respCode;
	}
	public String getRespDesc() {
		return respDesc;
	}
	public String getS1() {
		return s1;
	}
	public String getS2() {
		return s2;
	}
	public String getS3() {
		return s3;
	}
	public String getS4() {
		return s4;
	}
	public void setChargeFieldType(String chargeFieldType) {
		this.chargeFieldType = chargeFieldType;
	}
	public void setChargeSetType(String chargeSetType) {
		this.chargeSetType = chargeSetType;
	}
	public void setCorpId(String corpId) {
		CorpId = corpId;
	}
	public void setCorpName(String corpName) {
		CorpName = corpName;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setFieldTypeParams(String fieldTypeParams) {
		this.fieldTypeParams = fieldTypeParams;
	}
	public void setIsPreChargeType(String isPreChargeType) {
		this.isPreChargeType = isPreChargeType;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
	public void setS1(String s1Value) {
		this.s1 = s1Value;
	}
	public void setS2(String s2) {
		this.s2 = s2;
	}
	public void setS3(String s3) {
		this.s3 = s3;
	}
	public void setS4(String s4) {
		this.s4 = s4;
	}
	
	
}
