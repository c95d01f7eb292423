/*
 * Request body that carries a face image, device details, phone number, signing fields and a
 * timestamp, on top of the shared terminal fields.
 */
package com.platform.yufusoft.yituface.bean;

public class DeviceInfoEntity extends RequestBaseEntity2 {
    public String faceImage;
    public String deviceBrand;
    public String deviceManufacturer;
    public String deviceModel;
    public String faceConfig;
    public String osVersion;
    public String osVersionSDK;
    public String phoneNo;
    public String sign;
    public String signature;
    public String timestamp;

    /**
     * requestId fills terminalPhysicalNo and clientId fills application in the base class.
     */
    public DeviceInfoEntity(String requestId, String clientId) {
        super(requestId, clientId);
    }
}
