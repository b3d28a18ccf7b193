// Stand-in for WeChat's old SDK, which no registry here serves: the app's link to WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
