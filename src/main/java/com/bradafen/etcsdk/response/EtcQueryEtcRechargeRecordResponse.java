package com.bradafen.etcsdk.response;

import com.bradafen.common.bean.ResponseBean;

/**
 * Reply of queryEtcRechargeRecord.do: data holds the JSON text of the record array of this page;
 * totalCount is the number of records of all pages.
 */
public class EtcQueryEtcRechargeRecordResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;
    private String data;
    private String totalCount;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
