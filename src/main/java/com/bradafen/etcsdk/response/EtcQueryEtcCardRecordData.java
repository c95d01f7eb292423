package com.bradafen.etcsdk.response;

import java.io.Serializable;

/**
 * One saved ETC card of the user: card number and the plate of its vehicle.
 */
public class EtcQueryEtcCardRecordData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String etcCardNo;
    private String vehiclePlate;

    public String getEtcCardNo() {
        return etcCardNo;
    }

    public void setEtcCardNo(String etcCardNo) {
        this.etcCardNo = etcCardNo;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }
}
