/*
 * Turns Huawei sign-in, buoy and in-app purchase calls into one pay-listener callback per outcome.
 * A payment runs pmsEnvReady, then pmsPay, which fetches the order from the game server on a
 * worker thread and opens the purchase screen for result 6120. The activity must pass that result
 * to parsePayResult, which consumes a paid purchase before reporting it. queryUnPayDetail consumes
 * owned purchases the same way. Every report goes through payResult, which reads the shared
 * listener field, so release silences them all.
 */
package com.huawei.hms.xiaowo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONObject;

/**
 * Huawei sign-in (result 3000), the floating buoy, payment (results 6119 and 6120) and lost
 * orders. The pay listener is called on the main thread.
 */
public class HuaWeiManager {
    private static final String TAG = "HuaWeiManager";

    public interface PSMPayListener {
        /**
         * Receives the store's product id, such as LB01, not the productNo given to pmsPay.
         */
        void onPaySuccess(String productno);

        void onPayFail();

        void onPayCancel();
    }

    private final IapClient mIapClient;
    private PSMPayListener mPayListener;

    public HuaWeiManager(Activity activity) {
        mIapClient = Iap.getIapClient(activity);
    }

    public void setPSMPayListener(PSMPayListener listener) {
        mPayListener = listener;
    }

    /**
     * The sign-in result comes back to the activity as request 3000; this class does not handle
     * it, and currentPlayerInfo takes the account it yields.
     */
    public void initSDK(Activity activity) {
        activity.startActivityForResult(HuaweiIdAuthManager.getService(activity,
                HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).getSignInIntent(), 3000);
    }

    public void currentPlayerInfo(Activity activity, AuthHuaweiId authHuaweiId) {
        LogUtil.v(TAG, "currentPlayerInfo openId= " + authHuaweiId.getOpenId());
    }

    public void showBuoyClient(Activity activity) {
        Games.getBuoyClient(activity).showFloatWindow();
    }

    public void hideBuoyClient(Activity activity) {
        Games.getBuoyClient(activity).hideFloatWindow();
    }

    /** Ready: pays at once. Not ready with a resolution (not signed in): opens it for result 6119. */
    public void pmsEnvReady(Activity activity, String channelType, String user, String productNo) {
        mIapClient.isEnvReady()
                .addOnSuccessListener(result -> pmsPay(activity, channelType, user, productNo))
                .addOnFailureListener(e -> {
                    // A resolution exists when the store needs a user step; any other failure is
                    // reported as a failed pay with no product.
                    if (e instanceof IapApiException apiException && apiException.getStatus().hasResolution()) {
                        // Nothing here keeps channelType, user or productNo, so when 6119 comes
                        // back the activity has to call pmsPay again itself.
                        apiException.getStatus().startResolutionForResult(activity, 6119);
                    } else {
                        payResult(OrderStatusCode.ORDER_STATE_FAILED, null);
                    }
                });
    }

    /** Asks the game server for an order, off the main thread, then opens the store's purchase screen. */
    public void pmsPay(Activity activity, String channelType, String user, String productNo) {
        // HttpUtil blocks on the network, which Android does not allow on the main thread.
        new Thread(() -> {
            try {
                // Sends channelType as the zone parameter and expects JSON with productCode and
                // orderId; a missing key throws and ends in the failure below.
                JSONObject order = new JSONObject(HttpUtil.get("order", "user", user, "zone", channelType, "productNo", productNo));
                PurchaseIntentReq req = new PurchaseIntentReq();
                req.setProductId(order.getString("productCode"));
                // The game server's order id rides along as developer payload, so it comes back
                // inside the purchase data.
                req.setDeveloperPayload(order.getString("orderId"));
                activity.runOnUiThread(() -> mIapClient.createPurchaseIntent(req)
                        .addOnSuccessListener(result -> result.getStatus().startResolutionForResult(activity, 6120))
                        .addOnFailureListener(e -> payResult(OrderStatusCode.ORDER_STATE_FAILED, null)));
            } catch (Exception e) {
                Log.e(TAG, "no order for productNo= " + productNo, e);
                // Network errors, non-2xx answers and bad JSON all land here, and the failure is
                // posted to the main thread like every other report.
                activity.runOnUiThread(() -> payResult(OrderStatusCode.ORDER_STATE_FAILED, null));
            }
        }).start();
    }

    /**
     * Decides only by the return code inside data, so the caller must pass only answers from the
     * 6120 purchase screen.
     */
    public void parsePayResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PurchaseResultInfo info = mIapClient.parsePurchaseResultInfoFromIntent(data);
        if (info.getReturnCode() == OrderStatusCode.ORDER_STATE_SUCCESS) {
            // Success is reported only from consume's success listener, never from here.
            consume(info.getInAppPurchaseData());
        } else {
            payResult(info.getReturnCode(), null);
        }
    }

    /** 查询未完成的订单: each owned purchase is consumed, then told as paid. */
    public void queryUnPayDetail(Activity activity) {
        // With no failure listener, a failed query reports nothing.
        mIapClient.obtainOwnedPurchases(new OwnedPurchasesReq()).addOnSuccessListener(result -> {
            for (String purchase : result.getInAppPurchaseDataList()) consume(purchase);
        });
    }

    public void release() {
        mPayListener = null;
    }

    /** A purchase that fails to be consumed stays owned, for queryUnPayDetail. */
    private void consume(String purchaseData) {
        try {
            // Null or malformed data, or a missing purchaseToken, throws into the catch, and
            // nothing is reported.
            JSONObject purchase = new JSONObject(purchaseData);
            ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
            req.setPurchaseToken(purchase.getString("purchaseToken"));
            // Only success is listened for, so a failed consume reports nothing; optString gives
            // an empty product id when the data lacks one.
            mIapClient.consumeOwnedPurchase(req).addOnSuccessListener(result ->
                    payResult(OrderStatusCode.ORDER_STATE_SUCCESS, purchase.optString("productId")));
        } catch (Exception e) {
            Log.e(TAG, "bad purchase data " + purchaseData, e);
        }
    }

    private void payResult(int returnCode, String productId) {
        if (mPayListener == null) return;
        if (returnCode == OrderStatusCode.ORDER_STATE_SUCCESS) {
            mPayListener.onPaySuccess(productId);
        } else if (returnCode == OrderStatusCode.ORDER_STATE_CANCEL) {
            mPayListener.onPayCancel();
        } else {
            mPayListener.onPayFail();
        }
    }
}
