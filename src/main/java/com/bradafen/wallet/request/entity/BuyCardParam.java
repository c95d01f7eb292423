/*
 * Serializable state carried between the card-buying, recharge and payment screens; FKPurReceiver,
 * for example, puts one into a Bundle under "buyCardParam". It mixes plain values with nested
 * objects (session details, POS request, card-bin result, bank binding and created order), and
 * each one stays null, zero or false until a screen sets it. Every nested object set on it must
 * itself be serializable, or writing the whole object into a Bundle throws.
 */
package com.bradafen.wallet.request.entity;

import com.bradafen.wallet.response.entity.MrchUserDetailDto;
import com.bradafen.wallet.response.entity.PanBankBindItem;
import com.bradafen.wallet.response.entity.QueryCardBinResponse;

import java.io.Serializable;

public class BuyCardParam implements Serializable {

    /**
     * Fixed at 1. Changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds a MrchUserDetailDto object; the getter and setter store and return the same reference.
     */
    private MrchUserDetailDto sessionId;
    private String yufuCardType;
    private String cardStyleId;
    /**
     * Kept as text. FKPurReceiver fills it with the rounded total, e.g. 99.5 becomes "100".
     */
    private String merchantOrderAmt;// 每张卡面额或者卡的总面额
    /**
     * Primitive ints such as returnIndex and position default to 0, so a 0 cannot be told apart
     * from an unset value.
     */
    private int returnIndex;
    private String fromTag;//标记是从哪里跳转过来的
    private String fukaNo;// 选卡卡号
    /**
     * FKPurReceiver sets 5 for orders from its broadcast. A value never set reads as 0, which
     * matches none of the listed modes.
     */
    private int flags;// 1是充值 2是购买卡 3是线下收银(包括购卡) 4是点击购买卡bin 5是自定义订单卡bin                   并且是最终呈现页面的判断
    private int position;//股票基金界面的位置
    /**
     * Free text supplied by callers. FKPurReceiver puts "buycard" in its own bundle entry, not in
     * this field.
     */
    private String qufens;//"buyCard"和"refund"
    /**
     * As with isBag and isSuccess, the accessors drop the is prefix (isBuyCard, setBuyCard), so
     * bean-based tools see the property as buyCard.
     */
    private boolean isBuyCard;// 4和5的标记
    private String fpTitle;//发票抬头
    private String fpContent;//发票内容
    private String fpPostAddress;//发票邮寄地址，电子邮箱地址或者实物邮寄地址
    private String fpRemark;//发票备注
    private PosRequest posRequest;//Pos过来的对象
    private String payType;//充值方式
    private QueryCardBinResponse binResponse;//添加返回的是否是福卡bin的信息
    private PanBankBindItem bankBindItem;//添加绑定的银行卡信息以及跳转过来的标记
    private boolean isBag;//是否是钱包界面过来的
    /**
     * Kept as text, not a number; nothing in this class parses it.
     */
    private String balance;//福卡余额
    /**
     * Null until an order is created and set here.
     */
    private NewPayOrder payYFCards;//创建的订单
    /**
     * FKPurReceiver copies the broadcast's "person" extra here, with 0 when the extra is absent.
     */
    private  int isPerson;//三个SDK界面来的是个人还是企业
    private String cardNo;//传递过去的卡号
    private boolean chooseType;//默认是false
    private String cacheId;
    /**
     * Unlike the other booleans, its getter is getIsRealNameCard, so bean tools see the property
     * as isRealNameCard.
     */
    private boolean  isRealNameCard;// operList到DetailActivity的
    private boolean isSuccess;//是跳转到下一界面标记

    public String getBalance() {
        return balance;
    }

    public PanBankBindItem getBankBindItem() {
        return bankBindItem;
    }

    public QueryCardBinResponse getBinResponse() {
        return binResponse;
    }

    public String getCacheId() {
        return cacheId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardStyleId() {
        return cardStyleId;
    }



    public int getFlags() {
        return flags;
    }

    public String getFpContent() {
        return fpContent;
    }

    public String getFpPostAddress() {
        return fpPostAddress;
    }

    public String getFpRemark() {
        return fpRemark;
    }

    public String getFpTitle() {
        return fpTitle;
    }

    public String getFromTag() {
        return fromTag;
    }

    public String getFukaNo() {
        return fukaNo;
    }

    public int getIsPerson() {
        return isPerson;
    }

    public boolean getIsRealNameCard() {
        return isRealNameCard;
    }

    public String getMerchantOrderAmt() {
        return merchantOrderAmt;
    }

    public String getPayType() {
        return payType;
    }

    public NewPayOrder getPayYFCards() {
        return payYFCards;
    }

    public PosRequest getPosRequest() {
        return posRequest;
    }

    public int getPosition() {
        return position;
    }

    public String getQufens() {
        return qufens;
    }

    public int getReturnIndex() {
        return returnIndex;
    }

    public MrchUserDetailDto getSessionId() {
        return sessionId;
    }

    public String getYufuCardType() {
        return yufuCardType;
    }

    public boolean isBag() {
        return isBag;
    }

    public boolean isBuyCard() {
        return isBuyCard;
    }

    public boolean isChooseType() {
        return chooseType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setBag(boolean isBag) {
        this.isBag = isBag;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBankBindItem(PanBankBindItem bankBindItem) {
        this.bankBindItem = bankBindItem;
    }

    public void setBinResponse(QueryCardBinResponse binResponse) {
        this.binResponse = binResponse;
    }

    public void setBuyCard(boolean isBuyCard) {
        this.isBuyCard = isBuyCard;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardStyleId(String cardStyleId) {
        this.cardStyleId = cardStyleId;
    }

    public void setChooseType(boolean chooseType) {
        this.chooseType = chooseType;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setFpContent(String fpContent) {
        this.fpContent = fpContent;
    }

    public void setFpPostAddress(String fpPostAddress) {
        this.fpPostAddress = fpPostAddress;
    }

    public void setFpRemark(String fpRemark) {
        this.fpRemark = fpRemark;
    }

    public void setFpTitle(String fpTitle) {
        this.fpTitle = fpTitle;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public void setFukaNo(String fukaNo) {
        this.fukaNo = fukaNo;
    }

    public void setIsPerson(int isPerson) {
        this.isPerson = isPerson;
    }

    public void setIsRealNameCard(boolean isRealNameCard) {
        this.isRealNameCard = isRealNameCard;
    }

    public void setMerchantOrderAmt(String merchantOrderAmt) {
        this.merchantOrderAmt = merchantOrderAmt;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayYFCards(NewPayOrder payYFCards) {
        this.payYFCards = payYFCards;
    }

    public void setPosRequest(PosRequest posRequest) {
        this.posRequest = posRequest;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQufens(String qufens) {
        this.qufens = qufens;
    }

    public void setReturnIndex(int returnIndex) {
        this.returnIndex = returnIndex;
    }

    public void setSessionId(MrchUserDetailDto sessionId) {
        this.sessionId = sessionId;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setYufuCardType(String yufuCardType) {
        this.yufuCardType = yufuCardType;
    }

    /**
     * Lists every field except isBag and isRealNameCard. Nested objects print through their own
     * toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "BuyCardParam [yufuCardType=" + yufuCardType
                + ", cardStyleId=" + cardStyleId + ", merchantOrderAmt="
                + merchantOrderAmt + ", returnIndex=" + returnIndex
                + ", fromTag=" + fromTag + ", fukaNo=" + fukaNo + ", flags="
                + flags + ", position=" + position + ", qufens=" + qufens
                + ", isBuyCard=" + isBuyCard + ", fpTitle=" + fpTitle
                + ", fpContent=" + fpContent + ", fpPostAddress="
                + fpPostAddress + ", fpRemark=" + fpRemark + ", payType="
                + payType + ", chooseType=" + chooseType + ", isSuccess="
                + isSuccess + ", payYFCards=" + payYFCards + ", isPerson="
                + isPerson + ", sessionId=" + sessionId
                + ", posRequest=" + posRequest + ", binResponse="
                + binResponse + ", bankBindItem=" + bankBindItem
                + ", cardNo="
                + cardNo + ", cacheId=" + cacheId + ", balance=" + balance
                + "]";
    }


}
