/*
 * Holds a login-authentication reply in two parts: a Head with the result code and message, and an
 * Auths body with the login code, authorisation status and identity fields. Both parts are plain
 * references set by their setters and stay null until set, so a caller must check head before
 * reading its result code and body before reading the nested fields.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 登录认证返回: head holds the result code, body the authorisation.
 */
public class CustomAuth implements Serializable {

	private static final long serialVersionUID = 1L;

	private Head head;
	/**
	 * The body type is nested, so code outside this file refers to it as CustomAuth.Auths.
	 */
	private Auths body;

	public Head getHead() {
		return head;
	}

	public Auths getBody() {
		return body;
	}

	public void setHead(Head head) {
		this.head = head;
	}

	public void setBody(Auths body) {
		this.body = body;
	}

	/**
	 * 认证信息: code is the login code, authStatus "2" means already authorised.
	 */
	public static class Auths implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * code and authStatus are Strings compared as text; no authStatus values other than the
		 * one noted above are defined here.
		 */
		private String code;
		private String authStatus;
		private String name;
		private String idType;
		private String psonMemberId;

		public String getCode() {
			return code;
		}

		public String getAuthStatus() {
			return authStatus;
		}

		public String getName() {
			return name;
		}

		public String getIdType() {
			return idType;
		}

		public String getPsonMemberId() {
			return psonMemberId;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setAuthStatus(String authStatus) {
			this.authStatus = authStatus;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setIdType(String idType) {
			this.idType = idType;
		}

		public void setPsonMemberId(String psonMemberId) {
			this.psonMemberId = psonMemberId;
		}
	}
}
