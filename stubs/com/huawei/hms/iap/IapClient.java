// Stand-in for Huawei In-App Purchases. Ready only when signed in, else the resolution opens the
// sign-in screen. A purchase is unpaid unless the purchase screen's answer has the extra "returnCode"
// ORDER_STATE_SUCCESS; a paid purchase is owned until it is consumed.
package com.huawei.hms.iap;

import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

public class IapClient {
    /** Each owned purchase's token to its data. */
    private static SharedPreferences owned() {
        return HuaweiMobileServicesUtil.state("owned");
    }

    public Task<Void> isEnvReady() {
        if (HuaweiIdAuthManager.getAuthResult() != null) return new Task<>(null, null);
        return new Task<>(null, new IapApiException(new Status(new HuaweiIdAuthService().getSignInIntent())));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent screen = new Intent("com.huawei.hms.iap.PURCHASE")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return new Task<>(new PurchaseIntentResult(new Status(screen)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int returnCode = data.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_FAILED);
        if (returnCode != OrderStatusCode.ORDER_STATE_SUCCESS) return new PurchaseResultInfo(returnCode, null);
        // The stub creates the owned purchase here, with a random token kept in app preferences;
        // the HMS client only parses the store's answer.
        String token = UUID.randomUUID().toString();
        String purchase = new JSONObject(Map.of("productId", data.getStringExtra("productId"),
                "developerPayload", data.getStringExtra("developerPayload"), "purchaseToken", token)).toString();
        owned().edit().putString(token, purchase).apply();
        return new PurchaseResultInfo(returnCode, purchase);
    }

    public Task<Void> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (!owned().contains(req.getPurchaseToken())) return new Task<>(null, new IapApiException(new Status(null)));
        owned().edit().remove(req.getPurchaseToken()).apply();
        return new Task<>(null, null);
    }

    @SuppressWarnings("unchecked")
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // The request is ignored and every owned purchase comes back in one list, unlike HMS,
        // where a price type selects them.
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>((Collection<String>) owned().getAll().values())), null);
    }
}
