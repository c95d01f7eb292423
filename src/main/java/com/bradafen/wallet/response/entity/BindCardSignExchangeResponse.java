/*
 * Adds no fields, so any data it carries comes from ResponseBaseEntity.
 */
package com.bradafen.wallet.response.entity;

/**
 * E码兑换返回.
 */
public class BindCardSignExchangeResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

}
