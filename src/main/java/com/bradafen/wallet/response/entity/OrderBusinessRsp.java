/*
 * Carries an order detail reply. It combines the inherited reply code and description with one
 * nested Data object that holds the order's buyer, delivery, invoice, payment and status fields
 * and its item lines. Callers fill a Data through its setters and attach it with setData; readers
 * use getData, which returns null if nothing was attached. Money amounts are Float wrappers, modes
 * and statuses are Integer wrappers, and codes, dates and the invoice price are Strings.
 */
package com.bradafen.wallet.response.entity;

import com.bradafen.wallet.request.entity.FukaOrderItem;

import java.io.Serializable;
import java.util.List;

public class OrderBusinessRsp extends ResponseBaseEntity {

	/**
	 * This version id covers the outer class only; Data declares its own id of 1, so each class's
	 * serialized form is versioned separately.
	 */
	private static final long serialVersionUID = -4330846039391337917L;
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// The output is labelled QueryOrdersRsp, so log searches must use that name. getRespCode
		// and getRespDesc come from the base class. A null data prints as "null", and a set one
		// expands through Data.toString.
		return "QueryOrdersRsp [ data=" + data + ", getRespCode()="
				+ getRespCode() + ", getRespDesc()=" + getRespDesc() + "]";
	}

	/**
	 * Data is a static nested class, so it needs no outer instance and can be built and filled on
	 * its own before setData; it implements Serializable itself.
	 */
	public static class Data implements Serializable{
		private static final long serialVersionUID = 1L;
		private String address;
		/**
		 * Money values use Float wrappers, so each one is null when never set, and unboxing a null
		 * into a float throws NullPointerException.
		 */
		private Float cardTotalPrice;
		private String city;
		private String companyName;
		private Float cost;
		private String deliverAddress;
		private Float deliverFee;
		/**
		 * Mode and status codes are Integer wrappers whose meanings are not defined in this class;
		 * null means never set.
		 */
		private Integer deliverMode;
		private String deliverNo;
		private Integer deliverStatus;
		private String invoiceContent;
		private String invoiceTitle;
		private String linkMan;
		private String mobile;
		private String orderCode;
		/**
		 * The order date is a plain String, and no date format is enforced here.
		 */
		private String orderDate;
		private Integer orderStatus;
		private Integer orderType;
		private Integer payMode;
		private Integer payStatus;
		private String province;
		private String remark;
		private String selfPointName;
		private Float serviceCharge;
		/**
		 * The field name starts with a capital letter, and the setter's parameter invoicePrice
		 * differs only in case, so the plain assignment reaches this field. Unlike the Float
		 * amounts it is kept as text, and it is left out of toString.
		 */
		private String InvoicePrice;//发票价格
		
		/**
		 * These are the order's item lines. The getter returns the stored list itself, so changes
		 * made through it alter this Data.
		 */
		private List<FukaOrderItem> lines;

		
		
		
		public String getAddress() {
			return address;
		}

		public Float getCardTotalPrice() {
			return cardTotalPrice;
		}

		public String getCity() {
			return city;
		}

		public String getCompanyName() {
			return companyName;
		}

		public Float getCost() {
			return cost;
		}

		public String getDeliverAddress() {
			return deliverAddress;
		}

		public Float getDeliverFee() {
			return deliverFee;
		}

		public Integer getDeliverMode() {
			return deliverMode;
		}

		public String getDeliverNo() {
			return deliverNo;
		}

		public Integer getDeliverStatus() {
			return deliverStatus;
		}

		public String getInvoiceContent() {
			return invoiceContent;
		}

		public String getInvoicePrice() {
			return InvoicePrice;
		}

		public String getInvoiceTitle() {
			return invoiceTitle;
		}

		public List<FukaOrderItem> getLines() {
			return lines;
		}

		public String getLinkMan() {
			return linkMan;
		}

		public String getMobile() {
			return mobile;
		}

		public String getOrderCode() {
			return orderCode;
		}

		public String getOrderDate() {
			return orderDate;
		}

		public Integer getOrderStatus() {
			return orderStatus;
		}

		public Integer getOrderType() {
			return orderType;
		}

		public Integer getPayMode() {
			return payMode;
		}

		public Integer getPayStatus() {
			return payStatus;
		}

		public String getProvince() {
			return province;
		}

		public String getRemark() {
			return remark;
		}

		public String getSelfPointName() {
			return selfPointName;
		}

		public Float getServiceCharge() {
			return serviceCharge;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setCardTotalPrice(Float cardTotalPrice) {
			this.cardTotalPrice = cardTotalPrice;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public void setCost(Float cost) {
			this.cost = cost;
		}

		public void setDeliverAddress(String deliverAddress) {
			this.deliverAddress = deliverAddress;
		}

		public void setDeliverFee(Float deliverFee) {
			this.deliverFee = deliverFee;
		}

		public void setDeliverMode(Integer deliverMode) {
			this.deliverMode = deliverMode;
		}

		public void setDeliverNo(String deliverNo) {
			this.deliverNo = deliverNo;
		}

		public void setDeliverStatus(Integer deliverStatus) {
			this.deliverStatus = deliverStatus;
		}

		public void setInvoiceContent(String invoiceContent) {
			this.invoiceContent = invoiceContent;
		}

		public void setInvoicePrice(String invoicePrice) {
			InvoicePrice = invoicePrice;
		}

		public void setInvoiceTitle(String invoiceTitle) {
			this.invoiceTitle = invoiceTitle;
		}

		public void setLines(List<FukaOrderItem> lines) {
			this.lines = lines;
		}

		public void setLinkMan(String linkMan) {
			this.linkMan = linkMan;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public void setOrderDate(String orderDate) {
			this.orderDate = orderDate;
		}

		public void setOrderStatus(Integer orderStatus) {
			this.orderStatus = orderStatus;
		}

		public void setOrderType(Integer orderType) {
			this.orderType = orderType;
		}

		public void setPayMode(Integer payMode) {
			this.payMode = payMode;
		}

		public void setPayStatus(Integer payStatus) {
			this.payStatus = payStatus;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setSelfPointName(String selfPointName) {
			this.selfPointName = selfPointName;
		}

		public void setServiceCharge(Float serviceCharge) {
			this.serviceCharge = serviceCharge;
		}

		@Override
		public String toString() {
			// Prints 25 of the 26 fields, every one except InvoicePrice, in an order that differs
			// from the declarations. lines prints through the list's own toString, and null fields
			// print as "null".
			return "Data [orderCode=" + orderCode + ", cardTotalPrice=" + cardTotalPrice + ", payMode=" + payMode + ", deliverMode=" + deliverMode + ", deliverAddress=" + deliverAddress
					+ ", deliverFee=" + deliverFee + ", deliverNo=" + deliverNo + ", deliverStatus=" + deliverStatus + ", orderDate=" + orderDate + ", companyName=" + companyName + ", linkMan="
					+ linkMan + ", mobile=" + mobile + ", address=" + address + ", cost=" + cost + ", serviceCharge=" + serviceCharge + ", orderStatus=" + orderStatus + ", payStatus="
					+ payStatus + ", orderType=" + orderType + ", lines=" + lines + ", invoiceTitle=" + invoiceTitle + ", remark=" + remark + ", selfPointName=" + selfPointName + ", invoiceContent="
					+ invoiceContent + ", province=" + province + ", city=" + city + "]";
		}

		
		
		
	}

}
