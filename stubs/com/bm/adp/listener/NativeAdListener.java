// Stand-in for the CD ad SDK (com.bm.adp), which no registry serves: native ad callbacks.
package com.bm.adp.listener;

import com.bm.adp.AdItem;

import java.util.List;

public interface NativeAdListener {
    void onADLoadFail(int code);

    void onADLoaded(List<AdItem> ads);

    void onNoAD(int code);
}
