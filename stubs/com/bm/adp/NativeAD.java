// Stand-in for the CD ad SDK (com.bm.adp), which no registry serves. loadAD answers on the main
// thread: onNoAD, unless a test has set a fill with setFill.
package com.bm.adp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bm.adp.listener.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {

    private static List<AdItem> sFill;

    private final NativeAdListener mListener;

    /** For tests: the ads later loads answer with; null means "no ad". */
    public static void setFill(List<AdItem> ads) {
        sFill = ads;
    }

    public NativeAD(Context context, String codeId, NativeAdListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        final List<AdItem> ads = sFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ads == null || ads.isEmpty()) {
                    mListener.onNoAD(SplashAD.ERROR_NO_AD);
                } else {
                    mListener.onADLoaded(new ArrayList<AdItem>(ads));
                }
            }
        });
    }

    /** Opens the ad's landing page. */
    public void handleClick(View view, AdItem item) {
        if (!TextUtils.isEmpty(item.getClickUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getClickUrl()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }
}
