package com.bradafen.etcsdk.response;

import java.util.List;
import com.bradafen.common.bean.ResponseBean;

/**
 * Reply of the banner list request (etclooppic/find): the banners in display order.
 */
public class EtcHomeBannerResponse extends ResponseBean {
    private static final long serialVersionUID = 1L;
    private List<EtcHomeBannerData> pics;

    public List<EtcHomeBannerData> getPics() {
        return pics;
    }

    public void setPics(List<EtcHomeBannerData> pics) {
        this.pics = pics;
    }
}
