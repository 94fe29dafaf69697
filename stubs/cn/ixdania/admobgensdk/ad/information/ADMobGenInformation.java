// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves. loadAd answers
// on the main thread: onADFailed, unless a test has set a fill with setFill. A filled load takes
// the first of the SDK's platforms as WeightManager orders them for this position, and builds an
// information ad from the app's InformationAdStyle through HtmlTemplate; its render shows it,
// counts the show for the weights and reports it.
package cn.ixdania.admobgensdk.ad.information;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.biz.html.HtmlTemplate;
import cn.ixdania.admobgensdk.biz.manager.WeightManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

import java.util.List;

public class ADMobGenInformation {

    private static String sFill;

    private final Activity mActivity;
    private final String mPosId;
    private final InformationAdStyle mStyle = new InformationAdStyle();
    private SimpleADMobGenInformationAdListener mListener;

    /** For tests: the description of the ads later loads answer with; null means "no ad". */
    public static void setFill(String description) {
        sFill = description;
    }

    public ADMobGenInformation(Activity activity, int type) {
        mActivity = activity;
        mPosId = "information_" + type;
    }

    public InformationAdStyle getInformationAdStyle() {
        return mStyle;
    }

    public void setListener(SimpleADMobGenInformationAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        final String description = sFill;
        final SimpleADMobGenInformationAdListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<String> platforms = ADMobGenSDK.instance().getPlatforms();
                if (description == null || platforms.isEmpty()) {
                    listener.onADFailed("no ad");
                    return;
                }
                WeightManager.getInstance().applyWeight(mPosId, platforms);
                listener.onADReceiv(new Information(listener, platforms.get(0), description));
            }
        });
    }

    private class Information implements IADMobGenInformation {
        private final SimpleADMobGenInformationAdListener mAdListener;
        private final WebView mView;
        private final String mHtml;

        Information(SimpleADMobGenInformationAdListener listener, String platform, String description) {
            mAdListener = listener;
            mView = new WebView(mActivity);
            mHtml = HtmlTemplate.buildDescriptionBelowHtml(mStyle, mStyle.getBackground(), mStyle.getReplaceColor(),
                    description, platform);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdListener.onADClick(Information.this);
                }
            });
        }

        @Override
        public View getInformationAdView() {
            return mView;
        }

        @Override
        public void render() {
            mView.loadDataWithBaseURL(null, mHtml, "text/html", "utf-8", null);
            WeightManager.getInstance().increaseCount(mPosId);
            ADMobGenSDK.instance().getEventListener().onEvent(1002);
            mAdListener.onADExposure(this);
        }
    }
}
