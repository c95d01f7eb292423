package com.bradafen.yufunfc_uim.model.bean.responseBean;

import com.bradafen.common.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One round of the flash recharge (闪充). The phone sends outApdu to the card and posts the replies
 * back with step and tradeno; step "-2" ends a successful recharge, and hmoney is then the new
 * balance (fen). resMsg explains a failed round.
 */
public class FlashRechargeResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;

    private String step;
    private String tradeno;
    private String hmoney;
    private String resMsg;
    private List<OutApduBean> outApdu;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getHmoney() {
        return hmoney;
    }

    public void setHmoney(String hmoney) {
        this.hmoney = hmoney;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public List<OutApduBean> getOutApdu() {
        return outApdu;
    }

    public void setOutApdu(List<OutApduBean> outApdu) {
        this.outApdu = outApdu;
    }

    /**
     * One command to send to the card, as hex text.
     */
    public static class OutApduBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String APDUDATA;

        public String getAPDUDATA() {
            return APDUDATA;
        }

        public void setAPDUDATA(String APDUDATA) {
            this.APDUDATA = APDUDATA;
        }
    }
}
