// Stand-in for a Huawei In-App Purchases purchase request.
package com.huawei.hms.iap.entity;

/**
 * This stub has no price type, which the HMS request also carries.
 */
public class PurchaseIntentReq {
    private String productId;
    private String developerPayload;

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public String getDeveloperPayload() { return developerPayload; }

    public void setDeveloperPayload(String developerPayload) { this.developerPayload = developerPayload; }
}
