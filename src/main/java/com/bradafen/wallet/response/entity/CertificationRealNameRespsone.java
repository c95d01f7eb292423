/*
 * Adds no fields; any result data comes from ResponseBaseEntity.
 */
package com.bradafen.wallet.response.entity;

/**
 * 实名认证返回.
 */
public class CertificationRealNameRespsone extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

}
