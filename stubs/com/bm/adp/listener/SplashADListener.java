// Stand-in for the CD ad SDK (com.bm.adp), which no registry serves: splash ad callbacks.
package com.bm.adp.listener;

public interface SplashADListener {
    void onADExposure();

    void onADLoadFail(int code);

    void onADPresent(boolean isDSP);

    void onADTick(long millisUntilFinished);

    void onADClicked();

    void onADDismissed();

    void onNoAD(int code);
}
