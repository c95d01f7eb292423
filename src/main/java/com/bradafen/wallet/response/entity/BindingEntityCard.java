/*
 * Adds no fields of its own; a reply of this type carries only what the base response holds.
 */
package com.bradafen.wallet.response.entity;

/**
 * 绑定实体卡
 */
public class BindingEntityCard extends ResponseBaseEntity{

	private static final long serialVersionUID = 1L;
	
}
