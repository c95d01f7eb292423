package com.bradafen.wallet.response.entity;

/**
 * 人脸比对配置返回.
 */
public class CompareFaceConfigResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	/** Result of the face comparison: "0" means it passed. Read directly by the caller. */
	public String misc;

}
