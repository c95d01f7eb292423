/*
 * Holds the result that a handler's parse passes to its handle: the raw scanned string, the
 * product and function names, and the parameter map. Only ProductQrHandler sets the two names, and
 * fields left unset stay null. The map is stored as given, not copied, so a later change by the
 * caller shows through getParams.
 */
package com.bratenix.platform.routing.model;

import java.util.Map;

public class QrInfo {

    private String qrString;// 二维码全码值
    private String productName;
    private String functionName;
    private Map<String, String> params;

    public void setQrString(String qrStr) {
        qrString = qrStr;
    }

    public String getQrString() {
        return qrString;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;

    }

    public String getFunctionName() {
        return functionName;
    }

    public String getProductName() {
        return productName;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


    @Override
    public String toString() {
        return "QRInfo [qrStr=" + qrString + ", productName=" + productName + ", functionName=" + functionName
                + ", params=" + params + "]";
    }


}
