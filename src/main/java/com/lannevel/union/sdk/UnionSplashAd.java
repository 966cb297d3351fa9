/*
 * Gives callers one view of a loaded splash ad from any network. Per-network setters let a loader
 * store that network's own ad object on the holder, and the matching getters let render and others
 * reach it. The interaction listener the caller sets is the one Loads.shown and Loads.clicked call
 * when the network reports a show or a click.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

/**
 * One loaded splash ad, whichever network it came from.
 */
public interface UnionSplashAd {

    AdInfo getAdInfo();

    SplashAd getBdSplashAd();

    String getCacheTime();

    String getCpm();

    KsSplashScreenAd getKsSplashAd();

    /**
     * May be null; Loads.shown and Loads.clicked check before calling it.
     */
    InteractionListener getInteractionListener();

    com.noah.api.SplashAd getNoahSplashAd();

    SplashAD getSplashAD();

    CSJSplashAd getTTSplashAd();

    UnifiedVivoSplashAd getVivoSplashAd();

    View getVivoSplashView();

    String getWfSort();

    boolean isValid();

    /**
     * Returns whether the ad was put into the container.
     */
    boolean render(ViewGroup container);

    void setAdInfo(AdInfo adInfo);

    void setBdSplashAd(SplashAd baiduAd);

    void setInteractionListener(InteractionListener l);

    void setNoahSplashAd(com.noah.api.SplashAd splashAd);

    void setSplashAd(SplashAD gdtAd);

    void setVivoSplashAd(UnifiedVivoSplashAd vv);

    void setVivoSplashAdView(View v);

    String source();

    /**
     * When the loader reports through Loads, the view argument is null.
     */
    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }
}
