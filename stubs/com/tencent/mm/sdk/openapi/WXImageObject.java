// Stand-in for WeChat's old SDK: image content, kept as PNG bytes.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        imageData = png.toByteArray();
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putByteArray("imageData", imageData);
    }
}
