// Stand-in for the ByteDance (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry
// serves: an ad image.
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTImage {

    private final int mWidth;
    private final int mHeight;
    private final String mImageUrl;

    public TTImage(int width, int height, String url) {
        mWidth = width;
        mHeight = height;
        mImageUrl = url;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isValid() {
        return mWidth > 0 && mHeight > 0 && !TextUtils.isEmpty(mImageUrl);
    }
}
