package com.bradafen.etcsdk.response;

import java.io.Serializable;

/**
 * One banner of the ETC home screen: the picture url and the page a tap opens.
 */
public class EtcHomeBannerData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    private String linkAddress;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }
}
