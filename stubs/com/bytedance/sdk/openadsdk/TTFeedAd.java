// Stand-in for the ByteDance (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry
// serves: a loaded feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
