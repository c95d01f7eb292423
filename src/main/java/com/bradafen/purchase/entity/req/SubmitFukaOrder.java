/*
 * Carries the fields of a card order submission as a mutable request object. The constructor hands
 * the token and client version to RequestBaseEntity, and callers then fill in buyer contact data,
 * payment and delivery choices, invoice data, the booked items and the amounts through setters. No
 * setter checks or converts its argument, so each value is stored as given and read back unchanged
 * by the matching getter. Amounts use mixed types: totalPrice is a float, postFee, cost and
 * serviceCharge are ints, and orderAmount is a String.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.wallet.request.entity.FukaOrderItem;

import com.bradafen.baselib.entity.RequestBaseEntity;

import java.util.ArrayList;

public class SubmitFukaOrder extends RequestBaseEntity{
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int fields such as this one read as 0 until they are set, so a 0 cannot be told
	 * apart from a field that was never filled; String fields read as null instead.
	 */
	private int orderType; // 订单类型
	private String loginUserId;
	private String companyName;		//	公司或单位名称
	
	private String linkman; 		//请填写联系人姓名
	private String phone; 			//请输入电话号码	String
	private String address; 		//地址
	private String identityno; 		//身份证号码
	private String provinceId; 		//所在省份（provinceid）
	
	private String mobile; 			//请填写电话号码
	private int payMode; 			//支付方式
	private int deliverMode; 		//配送方式
	private int zitiPointId; 		//自提点 ID
	private int isRealname; 		//是否实名
	
	private String invoiceId; 		//发票子编号
	/**
	 * The list is held by reference: setBookItems keeps the caller's list and getBookItems returns
	 * that same object, so adding to or clearing it from either side changes what this request
	 * holds; it stays null until set.
	 */
	private ArrayList<FukaOrderItem> bookItems; 		//预定项集合
	private String remark; 			//订单备注
	private int postFee; 			//邮费
	private int bookCardType; 		//订卡种类
	
	private String postAddress; 	//  邮寄地址
	private String invoiceTitle; 	//  开票抬头
	private float totalPrice; 		//  总价
	private int cost; 				//  成本
	

	/**
	 * The fields from here to orderAmount have getters and setters but are left out of toString,
	 * so text built from it never shows them.
	 */
	private String bisnessType; 		// 业务类型
	private String cardNo; 				// 卡号
	private String cardType; 			// 卡类型
	private String cardStyle; 			// 卡样
	private String invoiceType; 		// 发票类型
	private int serviceCharge; 			// 金额
	private String orderContent; 		// 订单内容
	private String orderAmount; 		// 订单总金额
	
	

    
    /**
     * Passes both values straight to the RequestBaseEntity constructor; there is no no-argument
     * constructor, so every instance needs a token and a client version.
     */
    public SubmitFukaOrder(String token, String clientVersion) {super(token, clientVersion);}
	public String getAddress() {return address;}
	public String getBisnessType() {return bisnessType;}
	public int getBookCardType() {return bookCardType;}
	public ArrayList<FukaOrderItem> getBookItems() {return bookItems;}
	public String getCardNo() {return cardNo;}
	public String getCardStyle() {return cardStyle;}
	public String getCardType() {return cardType;}
	
	public String getCompanyName() {return companyName;}
	public int getCost() {return cost;}
	public int getDeliverMode() {return deliverMode;}
	public String getIdentityno() {return identityno;}
	public String getInvoiceId() {return invoiceId;}
	
	public String getInvoiceTitle() {return invoiceTitle;}
	public String getInvoiceType() {return invoiceType;}
	public int getIsRealname() {return isRealname;}
	public String getLinkman() {return linkman;}
	public String getLoginUserId() {return loginUserId;}
	
	public String getMobile() {return mobile;}
	public String getOrderAmount() {return orderAmount;}
	public String getOrderContent() {return orderContent;}
	public int getOrderType() {return orderType;}
	public int getPayMode() {return payMode;}
	
	public String getPhone() {return phone;}
	public String getPostAddress() {return postAddress;}
	public int getPostFee() {return postFee;}
	public String getProvinceId() {return provinceId;}
	public String getRemark() {return remark;}
	
	public int getServiceCharge() {return serviceCharge;}
	public float getTotalPrice() {return totalPrice;}
	public int getZitiPointId() {return zitiPointId;}
	
	public void setAddress(String address) {this.address = address;}
	public void setBisnessType(String bisnessType) {this.bisnessType = bisnessType;}
	public void setBookCardType(int bookCardType) {this.bookCardType = bookCardType;}

	public void setBookItems(ArrayList<FukaOrderItem> bookItems) {this.bookItems = bookItems;}
	public void setCardNo(String cardNo) {this.cardNo = cardNo;}
	public void setCardStyle(String cardStyle) {this.cardStyle = cardStyle;}
	public void setCardType(String cardType) {this.cardType = cardType;}
	public void setCompanyName(String companyName) {this.companyName = companyName;}
	
	public void setCost(int cost) {this.cost = cost;}
	public void setDeliverMode(int deliverMode) {this.deliverMode = deliverMode;}
	public void setIdentityno(String identityno) {this.identityno = identityno;}
	public void setInvoiceId(String invoiceId) {this.invoiceId = invoiceId;}
	public void setInvoiceTitle(String invoiceTitle) {this.invoiceTitle = invoiceTitle;}
	
	public void setInvoiceType(String invoiceType) {this.invoiceType = invoiceType;}
	public void setIsRealname(int isRealname) {this.isRealname = isRealname;}
	public void setLinkman(String linkman) {this.linkman = linkman;}
	public void setLoginUserId(String loginUserId) {this.loginUserId = loginUserId;}
	public void setMobile(String mobile) {this.mobile = mobile;}
	
	public void setOrderAmount(String orderAmount) {this.orderAmount = orderAmount;}
	public void setOrderContent(String orderContent) {this.orderContent = orderContent;}
	public void setOrderType(int orderType) {this.orderType = orderType;}
	public void setPayMode(int payMode) {this.payMode = payMode;}
	public void setPhone(String phone) {this.phone = phone;}
	
	public void setPostAddress(String postAddress) {this.postAddress = postAddress;}
	public void setPostFee(int postFee) {this.postFee = postFee;}
	public void setProvinceId(String provinceId) {this.provinceId = provinceId;}
	public void setRemark(String remark) {this.remark = remark;}
	public void setServiceCharge(int serviceCharge) {this.serviceCharge = serviceCharge;}
	
	public void setTotalPrice(float totalPrice) {this.totalPrice = totalPrice;}
	public void setZitiPointId(int zitiPointId) {this.zitiPointId = zitiPointId;}
	
	
	@Override
	public String toString() {
		// Builds the text by plain concatenation, so null Strings print as "null" and bookItems
		// prints through the list's own toString, e.g. "[]" for an empty list. The label
		// IsRealname starts with a capital letter, unlike the field. The text ends after cost
		// without super.toString(), and phone, mobile and identityno are printed in full.
		return "SubmitFukaOrder [" +
				"orderType=" + orderType + 
				", loginUserId=" + loginUserId + 
				", companyName=" + companyName + 
				", linkman=" + linkman + 
				", phone=" + phone + 
				", address=" + address + 
				", identityno=" + identityno + 
				", provinceId=" + provinceId +
				", mobile=" + mobile + 
				", payMode=" + payMode + 
				", deliverMode=" + deliverMode + 
				", zitiPointId="	+ zitiPointId + 
				", IsRealname=" + isRealname + 
				", bookItems=" 	+ bookItems + 
				", remark=" + remark + 
				", postFee=" + postFee +
				", bookCardType=" + bookCardType + 
				", postAddress=" + postAddress +
				", invoiceTitle=" + invoiceTitle + 
				", totalPrice=" + totalPrice +
				", cost=" + cost + 
				"]";
	}
    
    
    
}
