// Stand-in for a Huawei In-App Purchases request for the owned purchases.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
}
