/*
 * Request entity for a user lookup: the constructor hands the device id and request class name to
 * RequestBaseEntity, and mobile is set afterward.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.baselib.entity.RequestBaseEntity;

public class GetUserInfo extends RequestBaseEntity {
    private static final long serialVersionUID = 1L;

    private String mobile;

    public GetUserInfo(String _device, String REQ_CLASS_NAME) {
        super(_device,REQ_CLASS_NAME);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
