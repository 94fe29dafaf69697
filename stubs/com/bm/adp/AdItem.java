// Stand-in for the CD ad SDK (com.bm.adp), which no registry serves: one native ad.
package com.bm.adp;

import android.view.View;

public class AdItem {

    private final String mTitle;
    private final String mText;
    private final String[] mAurl;
    private final String mClickUrl;

    public AdItem(String title, String text, String[] aurl, String clickUrl) {
        mTitle = title;
        mText = text;
        mAurl = aurl;
        mClickUrl = clickUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String[] getAurl() {
        return mAurl;
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    /** The real SDK reports the exposure to its server; nothing is reported here. */
    public void onExposured(View view) {
    }
}
