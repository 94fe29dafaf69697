// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: information ad
// callbacks, each doing nothing unless overridden.
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

public class SimpleADMobGenInformationAdListener {

    public void onADReceiv(IADMobGenInformation information) {
    }

    public void onADFailed(String error) {
    }

    public void onADClick(IADMobGenInformation information) {
    }

    public void onADExposure(IADMobGenInformation information) {
    }
}
