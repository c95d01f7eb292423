/*
 * Change-pay-password reply that carries only the inherited respCode and respDesc.
 */
package com.bradafen.wallet.response.entity;

/**
 * 修改支付密码返回.
 */
public class UserUpdPayPwdResponce extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

}
