/*
 * Holds a company user's login result, adding user id, mobile, real name, identity number, company
 * name, phone and address to the base response fields. All are plain strings with no checks, and
 * any field not set stays null.
 */
package com.bradafen.purchase.entity.rsp;

import com.bradafen.baselib.entity.ResponseBaseEntity;

/**
 * 企业用户登录 (CompanyUsersLogin.Req) 响应, 也作为订单上的购卡人/公司信息
 */
public class CompanyUsersLoginResp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String mobile;
	private String realName;
	private String identityNo;
	private String companyName;
	private String phone;
	private String address;

	public String getUserId() {return userId;}
	public void setUserId(String userId) {this.userId = userId;}
	public String getMobile() {return mobile;}
	public void setMobile(String mobile) {this.mobile = mobile;}
	public String getRealName() {return realName;}
	public void setRealName(String realName) {this.realName = realName;}
	public String getIdentityNo() {return identityNo;}
	public void setIdentityNo(String identityNo) {this.identityNo = identityNo;}
	public String getCompanyName() {return companyName;}
	public void setCompanyName(String companyName) {this.companyName = companyName;}
	public String getPhone() {return phone;}
	public void setPhone(String phone) {this.phone = phone;}
	public String getAddress() {return address;}
	public void setAddress(String address) {this.address = address;}

	/**
	 * Lists only userId, mobile, realName and companyName; identityNo, phone and address never
	 * appear in the output.
	 */
	@Override
	public String toString() {
		return "CompanyUsersLoginResp [userId=" + userId + ", mobile=" + mobile + ", realName=" + realName + ", companyName=" + companyName + "]";
	}
}
