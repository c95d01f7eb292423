/*
 * Pays one order in one or more legs. The request fields (user, order, merchant, payment password,
 * device data) sit beside a list of QuickPayInfos legs. Only the two base values are set in the
 * constructor; the rest, including the list, stay null until their setters run.
 */
package com.bradafen.wallet.request.entity;

import java.util.List;

/**
 * 订单支付 (PayAllSign.Req, PayOrderAllSign.Req).
 */
public class QuickPayRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String orderNo;
	private String paySource;
	private String merNo;
	private String mallUserName;
	private String paypwd;
	private String deviceFinger;
	private String aftdeviceId;
	/**
	 * Remains null until setInfos runs; an empty list is stored as it is, and nothing here checks
	 * that the legs add up to anything.
	 */
	private List<QuickPayInfos> infos;

	public QuickPayRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPaySource() {
		return paySource;
	}

	public String getMerNo() {
		return merNo;
	}

	public String getMallUserName() {
		return mallUserName;
	}

	public String getPaypwd() {
		return paypwd;
	}

	public String getDeviceFinger() {
		return deviceFinger;
	}

	public String getAftdeviceId() {
		return aftdeviceId;
	}

	/**
	 * Returns the stored list itself, so any changes a caller makes to it also change this
	 * request.
	 */
	public List<QuickPayInfos> getInfos() {
		return infos;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPaySource(String paySource) {
		this.paySource = paySource;
	}

	public void setMerNo(String merNo) {
		this.merNo = merNo;
	}

	public void setMallUserName(String mallUserName) {
		this.mallUserName = mallUserName;
	}

	public void setPaypwd(String paypwd) {
		this.paypwd = paypwd;
	}

	public void setDeviceFinger(String deviceFinger) {
		this.deviceFinger = deviceFinger;
	}

	public void setAftdeviceId(String aftdeviceId) {
		this.aftdeviceId = aftdeviceId;
	}

	/**
	 * Keeps the caller's list reference and does not copy it, so later additions by the caller
	 * show up in this request.
	 */
	public void setInfos(List<QuickPayInfos> infos) {
		this.infos = infos;
	}

}
