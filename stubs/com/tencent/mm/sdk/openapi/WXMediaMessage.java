// Stand-in for WeChat's old SDK: a message to share, and the kind of content it carries.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
    public interface IMediaObject {
        void serialize(Bundle bundle);
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
