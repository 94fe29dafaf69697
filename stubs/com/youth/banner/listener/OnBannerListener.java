// Stand-in for com.youth.banner.listener.OnBannerListener (youth banner library, not served by any
// registry): click callback of Banner, with the index of the tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
