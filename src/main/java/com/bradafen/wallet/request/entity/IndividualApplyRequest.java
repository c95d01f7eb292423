/*
 * Holds a phone number for a request whose terminal id is read from AppConfig.deviceId at
 * construction and whose application name is fixed.
 */
package com.bradafen.wallet.request.entity;

import com.bradafen.wallet.utils.AppConfig;

/**
 * <p/>
 * 个人申请传入的数据
 */
public class IndividualApplyRequest extends RequestBaseEntity {

    public IndividualApplyRequest() {
        super(AppConfig.deviceId, "GetMemberFunction.Req");
    }

    private String phone;


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
