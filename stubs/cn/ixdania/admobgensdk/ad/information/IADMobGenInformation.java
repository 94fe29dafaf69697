// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: a loaded
// information ad.
package cn.ixdania.admobgensdk.ad.information;

import android.view.View;

public interface IADMobGenInformation {
    View getInformationAdView();

    void render();
}
