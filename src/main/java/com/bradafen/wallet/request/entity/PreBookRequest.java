/*
 * Bundles customer, company and province details plus a list of order items for a pre-booking
 * check, on top of the base request fields. Fields are filled one by one through setters and all
 * start null. toString prints each of these fields, including the item list, but none of the base
 * fields.
 */
package com.bradafen.wallet.request.entity;

import java.util.ArrayList;

/**
 * <p/>
 * 检查预售
 */
public class PreBookRequest extends RequestBaseEntity {

    public PreBookRequest(String terminalPhysicalNo, String application) {
        super(terminalPhysicalNo, application);
    }

    private static final long serialVersionUID = 1L;

    private String userId;
    private String bookCustomName;
    private String bookCustomMobile;
    private String bookCompanyName;
    private String bookCompanyAddress;
    private String bookProvinceId;
    /**
     * This field is separate from bookCustomMobile, and nothing here copies one into the other.
     */
    private String phone;
    /**
     * Held by reference: setOrderItems stores the caller's list and getOrderItems returns that
     * same list. Changes made to the list after it is set show up in this request.
     */
    private ArrayList<OrderItem> orderItems;

    private String remark;

    public String getBookCompanyAddress() {
        return bookCompanyAddress;
    }

    public String getBookCompanyName() {
        return bookCompanyName;
    }

    public String getBookCustomMobile() {
        return bookCustomMobile;
    }

    public String getBookCustomName() {
        return bookCustomName;
    }

    public String getBookProvinceId() {
        return bookProvinceId;
    }

    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setBookCompanyAddress(String bookCompanyAddress) {
        this.bookCompanyAddress = bookCompanyAddress;
    }

    public void setBookCompanyName(String bookCompanyName) {
        this.bookCompanyName = bookCompanyName;
    }

    public void setBookCustomMobile(String bookCustomMobile) {
        this.bookCustomMobile = bookCustomMobile;
    }

    public void setBookCustomName(String bookCustomName) {
        this.bookCustomName = bookCustomName;
    }

    public void setBookProvinceId(String bookProvinceId) {
        this.bookProvinceId = bookProvinceId;
    }

    public void setOrderItems(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // An ArrayList prints as its elements' toString values in brackets. Two items give [a, b],
        // an empty list gives [], and a null list prints as null.
        return "PreBookRequest [userId=" + userId + ", bookCustomName="
                + bookCustomName + ", bookCustomMobile=" + bookCustomMobile
                + ", bookCompanyName=" + bookCompanyName
                + ", bookCompanyAddress=" + bookCompanyAddress
                + ", bookProvinceId=" + bookProvinceId + ", phone=" + phone
                + ", orderItems=" + orderItems + ", remark=" + remark + "]";
    }

}
