/*
 * Request body for a face query that adds a query image, phone number, signature fields and a
 * timestamp to the shared terminal fields.
 */
package com.platform.yufusoft.yituface.bean;

public class FaceQueryEntity extends RequestBaseEntity2 {
    public String phoneNo;
    public String queryImage;
    public String sign;
    public String signature;
    public String timestamp;

    public FaceQueryEntity(String requestId, String clientId) {
        super(requestId, clientId);
    }
}
