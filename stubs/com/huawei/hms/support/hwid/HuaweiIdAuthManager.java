// Stand-in for Huawei ID sign-in. The sign-in screen is played by whoever answers its intent: a
// result with the extra "openId" signs that account in, anything else is a failure.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    /** The signed-in account, or null. */
    public static AuthHuaweiId getAuthResult() {
        String openId = HuaweiMobileServicesUtil.state("account").getString("openId", null);
        return openId == null ? null : new AuthHuaweiId(openId);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data.getStringExtra("openId");
        if (openId == null) return new Task<>(null, new Exception("sign-in failed"));
        HuaweiMobileServicesUtil.state("account").edit().putString("openId", openId).apply();
        return new Task<>(new AuthHuaweiId(openId), null);
    }
}
