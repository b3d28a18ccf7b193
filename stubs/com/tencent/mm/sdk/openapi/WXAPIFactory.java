// Stand-in for WeChat's old SDK: WeChat is installed when the package com.tencent.mm is; a request
// starts WeChat with the app id and the request's fields as extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WXAPIFactory {
    private static final String WECHAT = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Bundle media = new Bundle();
                req.message.mediaObject.serialize(media);
                context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WECHAT).putExtras(media)
                        .putExtra("appId", appId).putExtra("transaction", req.transaction).putExtra("scene", req.scene)
                        .putExtra("title", req.message.title).putExtra("description", req.message.description)
                        .putExtra("thumbData", req.message.thumbData));
                // Always true, whereas WeChat's SDK's sendReq returns false when the request fails
                // its argument checks; here a null message or media object throws a
                // NullPointerException instead.
                return true;
            }
        };
    }
}
