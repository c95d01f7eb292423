/*
 * Wraps the list of GetPayType entries under payTypeInfo.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * 获取充值类型
 */
public class GetPayTypeListResponse extends ResponseBaseEntity {


    private static final long serialVersionUID = 1L;
    private ArrayList<GetPayType> payTypeInfo;
    public ArrayList<GetPayType> getPayTypeInfo() {
        return payTypeInfo;
    }
    public void setPayTypeInfo(ArrayList<GetPayType> payTypeInfo) {
        this.payTypeInfo = payTypeInfo;
    }
    /**
     * Prints the list through ArrayList's own toString, so each entry appears in its own text
     * form, or the whole value reads null when no list was set.
     */
    @Override
    public String toString() {
        return "GetPayTypeListResponse [payTypeInfo=" + payTypeInfo
                + "]";
    }
}
