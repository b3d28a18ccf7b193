// Stand-in for a Huawei In-App Purchases request to consume an owned purchase.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;

    public String getPurchaseToken() { return purchaseToken; }

    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }
}
