/*
 * Gathers the buyer, delivery, invoice and pricing details of an order, together with its list of
 * book items, on top of the base request fields. Text fields start null, while the int fields and
 * the float totalPrice start at zero. An unset code or amount therefore cannot be told apart from
 * an explicit 0 on this object. Values are set one at a time through setters, and nothing here
 * computes totals or checks that the parts agree.
 */
package com.bradafen.wallet.request.entity;

import java.util.ArrayList;

/**
 * <p/>
 *
 * 提交预售订单 ,卡购买
 */
public class SubmitFukaOrder extends RequestBaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Forwards both arguments unchanged; the order fields are filled afterwards by setters.
     */
    public SubmitFukaOrder(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);
    }

    private int orderType;
    private String loginUserId;
    private String companyName;
    private String linkman;
    /**
     * phone and mobile are two separate fields, each stored exactly as given.
     */
    private String phone;
    private String address;
    private String identityno;
    private String provinceId;
    private String mobile;
    private int payMode;
    private int deliverMode;
    private int zitiPointId;
    private int isRealname;
    private String remark;
    /**
     * postFee, serviceCharge and cost are kept apart from totalPrice, and none of them is added
     * into it here.
     */
    private int postFee;
    private int bookCardType;
    private String postAddress;
    private String invoiceTitle;
    /**
     * Held by reference: the setter stores the caller's list and the getter returns that same
     * list, so later edits to the list change this order.
     */
    private ArrayList<FukaOrderItem> bookItems;
    private int serviceCharge;
    /**
     * The only float here. A value like 0.1f is stored as the nearest binary float, while postFee,
     * serviceCharge and cost are whole ints, so arithmetic that mixes them converts the ints to
     * float.
     */
    private float totalPrice;
    private String invoiceId;

    private int cost;

    public int getOrderType() {
        return orderType;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getIdentityno() {
        return identityno;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPayMode() {
        return payMode;
    }

    public int getDeliverMode() {
        return deliverMode;
    }

    public int getZitiPointId() {
        return zitiPointId;
    }

    /**
     * Despite the is-prefix, this returns the raw int and not a boolean; it is 0 when never set.
     */
    public int getIsRealname() {
        return isRealname;
    }

    public String getRemark() {
        return remark;
    }

    public int getPostFee() {
        return postFee;
    }

    public int getBookCardType() {
        return bookCardType;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public ArrayList<FukaOrderItem> getBookItems() {
        return bookItems;
    }

    public int getServiceCharge() {
        return serviceCharge;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public int getCost() {
        return cost;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdentityno(String identityno) {
        this.identityno = identityno;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public void setDeliverMode(int deliverMode) {
        this.deliverMode = deliverMode;
    }

    public void setZitiPointId(int zitiPointId) {
        this.zitiPointId = zitiPointId;
    }

    public void setIsRealname(int isRealname) {
        this.isRealname = isRealname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPostFee(int postFee) {
        this.postFee = postFee;
    }

    public void setBookCardType(int bookCardType) {
        this.bookCardType = bookCardType;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setBookItems(ArrayList<FukaOrderItem> bookItems) {
        this.bookItems = bookItems;
    }

    public void setServiceCharge(int serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * Leaves out serviceCharge, invoiceId and all base fields, and labels isRealname as
     * IsRealname. totalPrice prints through float-to-string conversion, so 12.5f shows as 12.5 and
     * 10f as 10.0.
     */
    @Override
    public String toString() {
        return "SubmitFukaOrder [orderType=" + orderType + ", loginUserId="
                + loginUserId + ", companyName=" + companyName + ", linkman="
                + linkman + ", phone=" + phone + ", address=" + address
                + ", identityno=" + identityno + ", provinceId=" + provinceId
                + ", mobile=" + mobile + ", payMode=" + payMode
                + ", deliverMode=" + deliverMode + ", zitiPointId="
                + zitiPointId + ", IsRealname=" + isRealname + ", bookItems="
                + bookItems + ", remark=" + remark + ", postFee=" + postFee
                + ", bookCardType=" + bookCardType + ", postAddress="
                + postAddress + ", invoiceTitle=" + invoiceTitle
                + ", totalPrice=" + totalPrice + ", cost=" + cost + "]";
    }

}
