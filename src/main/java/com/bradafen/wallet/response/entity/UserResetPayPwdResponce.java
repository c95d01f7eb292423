/*
 * Reset-password reply with no fields beyond the inherited respCode and respDesc.
 */
package com.bradafen.wallet.response.entity;

/**
 * 重置密码返回.
 */
public class UserResetPayPwdResponce extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

}
