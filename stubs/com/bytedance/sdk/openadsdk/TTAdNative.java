// Stand-in for the ByteDance (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry
// serves. Loads answer on the main thread: "no ad" through onError, unless a test has set a fill
// with setFill; then the ads are built from the slot the app passed (its ad count) and show the
// fill's text. A splash ad counts down 5 seconds after it is shown, then ends with onAdTimeOver.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public static final int ERROR_NO_AD = 20001;

    private static String sFill;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /** For tests: the text of the ads later loads answer with; null means "no ad". */
    public static void setFill(String text) {
        sFill = text;
    }

    TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * The timeout is ignored and onTimeout never fires, unlike Pangle, which calls onTimeout when
     * a load runs past that many milliseconds.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        final String text = sFill;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    listener.onError(ERROR_NO_AD, "no ad");
                } else {
                    listener.onSplashAdLoad(new SplashAd(text));
                }
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        final String text = sFill;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    listener.onError(ERROR_NO_AD, "no ad");
                } else {
                    List<TTFeedAd> ads = new ArrayList<TTFeedAd>();
                    for (int i = 1; i <= slot.getAdCount(); i++) {
                        ads.add(new FeedAd(text + " " + i));
                    }
                    listener.onFeedAdLoad(ads);
                }
            }
        });
    }

    private class SplashAd implements TTSplashAd {
        private final TextView mView;

        SplashAd(String text) {
            mView = new TextView(mContext);
            mView.setText(text);
        }

        @Override
        public View getSplashView() {
            return mView;
        }

        @Override
        public void setSplashInteractionListener(final AdInteractionListener listener) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, 0);
                }
            });
            // onAdShow fires, and the 5-second countdown starts, as soon as the listener is set,
            // even if the view is not on screen; Pangle reports the show only once the view is
            // displayed.
            listener.onAdShow(mView, 0);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAdTimeOver();
                }
            }, 5000);
        }
    }

    private static class FeedAd implements TTFeedAd {
        private final String mTitle;

        FeedAd(String title) {
            mTitle = title;
        }

        @Override
        public String getTitle() {
            return mTitle;
        }

        @Override
        public String getDescription() {
            return mTitle;
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.emptyList();
        }

        /**
         * creativeViews are ignored and onAdCreativeClick never fires, unlike Pangle, which wires
         * those views to it.
         */
        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               final AdInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, FeedAd.this);
                    }
                });
            }
            listener.onAdShow(this);
        }
    }
}
