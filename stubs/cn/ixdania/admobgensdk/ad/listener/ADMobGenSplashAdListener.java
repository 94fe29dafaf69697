// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: splash ad
// callbacks.
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenSplashAdListener {
    void onADReceiv();

    void onADFailed(String error);

    void onADClick();

    void onADExposure();

    void onAdClose();
}
