/*
 * Serializable carrier for the state of an enterprise card purchase: login and registration
 * responses, display flags, customer and address data, the ordered card lines with totals, invoice
 * and payment choices, and real-name details. It holds only fields with accessors and does no
 * checks or calculations. Totals and counts therefore match each other only if whoever sets them
 * keeps them that way.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.wallet.entity.CustomerServiceTel;

import com.bradafen.purchase.entity.rsp.CompanyUsersLoginResp;
import com.bradafen.purchase.entity.rsp.EnterpriseRegisterBean;
import com.bradafen.wallet.response.entity.GetDeliverAddress;

import java.io.Serializable;
import java.util.ArrayList;

public class PreToOrderBean implements Serializable {

    /**
     * Java serialization writes every non-transient field, so each object type stored here,
     * including the list elements, must be Serializable or writing fails with
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    private CompanyUsersLoginResp companyUsersLoginResp;
    private EnterpriseRegisterBean responce;
    private boolean isShowQuan;
    private boolean isShowCompany;
    private boolean isUpdateVip;

    /**
     * Customer contact and address fields are free strings; this class applies no format checks to
     * them.
     */
    private String phoneNumber;
    private String customName;
    private String companyAddress;  //公司地址
    private String customerAddress;//客服端显示的地址
    private String provinceId;
    private String provinceName;
    private String cityId;
    /**
     * Stored beside cityId and not derived from it, so the two can disagree if only one is
     * updated.
     */
    private int cityPosition;
    /**
     * Starts at -1 while every other int field starts at 0, so readers must handle -1 as well as
     * valid positions.
     */
    private int telPosition = -1;


    /**
     * Null until setOrderList is called; the getter returns the stored list itself, so changes
     * made through it change this bean.
     */
    private ArrayList<EnterprisePreOrderBean> orderList;
    /**
     * Kept as double here, while each EnterprisePreOrderBean line stores its amounts as float.
     */
    private double total;
    /**
     * Card face total, kept apart from total; this class never sums orderList into either one.
     */
    private double cardMoney; //卡总金额
    /**
     * Card count stored separately from orderList; nothing here checks it against the per-line
     * order_count values.
     */
    private int zhangshu;//福卡张数
    /**
     * 1 and 2 are the only values named in its comment; the unset default 0 matches neither.
     */
    private int chooseWayId;//1,pos刷卡   2,充值中心
    /**
     * An unset value reads as 0, which by the comment here means a personal user.
     */
    private int isPerson;//是否是个人用户,是0,否为1
    private float average;//福卡单价

    private CustomerServiceTel customerServiceTel;//客服电话

    //快递显示地址
    private String detialAddress;//详细地址
    private String postDelivery;//邮政编码
    private String postAddress;//最后组合地址

    /**
     * invoiceBean and the loose invoice fields below (isNeedCheck, checkContent, checkTyoe) are
     * stored independently; setting one does not update the others.
     */
    private InvoiceBean invoiceBean; //发票信息

    /**
     * Held as text, unlike the numeric totals above.
     */
    private String money;//增可费用
    private boolean isNeedCheck;
    private String remark;//备注
    private String checkContent;//发票内容
    private int payMode;//支付方式
    private String expiryDate;

    private int checkTyoe;//发票种类(普通发票/增益税发票)

    //是否需要实名制
    private boolean isRealName;

    private String isNeedRealName;

    public GetDeliverAddress getGetDeliverAddress() {
        return getDeliverAddress;
    }

    public void setGetDeliverAddress(GetDeliverAddress getDeliverAddress) {
        this.getDeliverAddress = getDeliverAddress;
    }

    /**
     * Exposed through getGetDeliverAddress and setGetDeliverAddress, so bean-style property access
     * sees it under the name getDeliverAddress.
     */
    private GetDeliverAddress getDeliverAddress;


    private String realName;

    public String getRealName() {
        return realName;
    }

    /**
     * The String overload: a text argument writes realName, while a boolean argument goes to
     * setRealName(boolean) and writes isRealName.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealNameNum() {
        return realNameNum;
    }

    public void setRealNameNum(String realNameNum) {
        this.realNameNum = realNameNum;
    }

    private String realNameNum;

    public CompanyUsersLoginResp getCompanyUsersLoginResp() {
        return companyUsersLoginResp;
    }

    public void setCompanyUsersLoginResp(CompanyUsersLoginResp companyUsersLoginResp) {
        this.companyUsersLoginResp = companyUsersLoginResp;
    }


    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public String getDetialAddress() {
        return detialAddress;
    }

    public void setDetialAddress(String detialAddress) {
        this.detialAddress = detialAddress;
    }

    public String getPostDelivery() {
        return postDelivery;
    }

    public void setPostDelivery(String postDelivery) {
        this.postDelivery = postDelivery;
    }

    public int getIsPerson() {
        return isPerson;
    }

    public void setIsPerson(int isPerson) {
        this.isPerson = isPerson;
    }

    public CustomerServiceTel getCustomerServiceTel() {
        return customerServiceTel;
    }

    public void setCustomerServiceTel(CustomerServiceTel customerServiceTel) {
        this.customerServiceTel = customerServiceTel;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public int getChooseWayId() {
        return chooseWayId;
    }

    public void setChooseWayId(int chooseWayId) {
        this.chooseWayId = chooseWayId;
    }

    public int getZhangshu() {
        return zhangshu;
    }

    public void setZhangshu(int zhangshu) {
        this.zhangshu = zhangshu;
    }

    public double getCardMoney() {
        return cardMoney;
    }

    public void setCardMoney(double cardMoney) {
        this.cardMoney = cardMoney;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityPosition() {
        return cityPosition;
    }

    public void setCityPosition(int cityPosition) {
        this.cityPosition = cityPosition;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }


    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    private String levelType;//客户级别

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;//客户id

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public ArrayList<EnterprisePreOrderBean> getOrderList() {
        return orderList;
    }

    /**
     * Stores the caller's list without copying, so later edits by the caller show up here.
     */
    public void setOrderList(ArrayList<EnterprisePreOrderBean> orderList) {
        this.orderList = orderList;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCheckContent() {
        return checkContent;
    }

    public void setCheckContent(String checkContent) {
        this.checkContent = checkContent;
    }

    public int getCheckTyoe() {
        return checkTyoe;
    }

    public void setCheckTyoe(int checkTyoe) {
        this.checkTyoe = checkTyoe;
    }

    public boolean isNeedCheck() {
        return isNeedCheck;
    }

    /**
     * Named setNeedCheck, so bean tools pair it with isNeedCheck as the property needCheck.
     */
    public void setNeedCheck(boolean isNeedCheck) {
        this.isNeedCheck = isNeedCheck;
    }

    public InvoiceBean getInvoiceBean() {
        return invoiceBean;
    }

    public void setInvoiceBean(InvoiceBean invoiceBean) {
        this.invoiceBean = invoiceBean;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    //是否保存至企业
    public boolean isReg() {
        return isReg;
    }

    public void setReg(boolean isReg) {
        this.isReg = isReg;
    }

    /**
     * Read through isReg and set through setReg; false until set.
     */
    private boolean isReg;

    public int getTelPosition() {
        return telPosition;
    }

    public void setTelPosition(int telPosition) {
        this.telPosition = telPosition;
    }

    public boolean isShowQuan() {
        return isShowQuan;
    }

    public void setShowQuan(boolean isShowQuan) {
        this.isShowQuan = isShowQuan;
    }

    public boolean isShowCompany() {
        return isShowCompany;
    }

    public void setShowCompany(boolean isShowCompany) {
        this.isShowCompany = isShowCompany;
    }

    public boolean isUpdateVip() {
        return isUpdateVip;
    }

    public void setUpdateVip(boolean isUpdateVip) {
        this.isUpdateVip = isUpdateVip;
    }

    public EnterpriseRegisterBean getResponce() {
        return responce;
    }

    public void setResponce(EnterpriseRegisterBean responce) {
        this.responce = responce;
    }

    public boolean isRealName() {
        return isRealName;
    }

    /**
     * The parameter realName shadows the String field of that name, so this writes only the
     * boolean isRealName and leaves the String realName untouched.
     */
    public void setRealName(boolean realName) {
        isRealName = realName;
    }

    /**
     * A String, so any flag meaning lives in its text; it is separate from the boolean isRealName.
     */
    public String getIsNeedRealName() {
        return isNeedRealName;
    }

    public void setIsNeedRealName(String isNeedRealName) {
        this.isNeedRealName = isNeedRealName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    private String cardName; //卡名

    private String cardStyle;    //卡样

    @Override
    public String toString() {
        // The string omits cityId, cityPosition, telPosition, payMode, expiryDate, checkTyoe,
        // isRealName, isNeedRealName, levelType, userId, isReg, cardName and cardStyle, so those
        // do not show when the bean is logged.
        return "PreToOrderBean [responce=" + responce + ", isShowQuan=" + isShowQuan + ", isShowCompany=" + isShowCompany + ", isUpdateVip=" + isUpdateVip + ", phoneNumber=" + phoneNumber + ", customName=" + customName + ", companyAddress=" + companyAddress + ", customerAddress=" + customerAddress + ", provinceId=" + provinceId
                + ", provinceName=" + provinceName + ", orderList=" + orderList + ", total=" + total + ", cardMoney=" + cardMoney + ", zhangshu=" + zhangshu + ", chooseWayId=" + chooseWayId + ", isPerson=" + isPerson + ", average=" + average + ", customerServiceTel=" + customerServiceTel + ", detialAddress="
                + detialAddress + ", postDelivery=" + postDelivery + ", postAddress=" + postAddress + ", money=" + money + ", isNeedCheck=" + isNeedCheck + ", remark=" + remark + ", checkContent=" + checkContent + ", invoiceBean=" + invoiceBean + ", getDeliverAddress=" + getDeliverAddress + ", realName=" + realName
                + ", realNameNum=" + realNameNum + ", companyUsersLoginResp=" + companyUsersLoginResp + "]";
    }
}
