/*
 * Returns a face configuration string and an int count. The count is primitive, so a response that
 * never sets it reads 0.
 */
package com.bradafen.wallet.response.entity;

/**
 * 接口返回值实体类
 */
public class QueryFaceConfigRsp extends ResponseBaseEntity {
	private String faceConfig;
	private int faceCount;

	public String getFaceConfig() {
		return faceConfig;
	}

	public int getFaceCount() {
		return faceCount;
	}

	public void setFaceConfig(String faceConfig) {
		this.faceConfig = faceConfig;
	}

	public void setFaceCount(int faceCount) {
		this.faceCount = faceCount;
	}
}
