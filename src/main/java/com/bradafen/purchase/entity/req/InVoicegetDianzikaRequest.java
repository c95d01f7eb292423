/*
 * Carries only the mobile number whose saved e-card invoice details are looked up; the terminal
 * and application values go to the base request.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.baselib.entity.RequestBaseEntity;

/**
 * queryInvoice.Req 请求: 查询该手机号上次保存的电子卡发票信息
 */
public class InVoicegetDianzikaRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String mobile;

	public InVoicegetDianzikaRequest(String terminalPhysicalNo, String application) {super(terminalPhysicalNo, application);}
	public String getMobile() {return mobile;}
	public void setMobile(String mobile) {this.mobile = mobile;}
}
