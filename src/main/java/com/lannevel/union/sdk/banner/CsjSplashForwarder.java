/*
 * Turns CSJ splash ad callbacks into the SDK's own InteractionListener calls. Each click, close
 * and show is first reported through AdEventTracker with the holder's current adInfo, then
 * forwarded only when a listener was given.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.report.AdEventTracker;

final class CsjSplashForwarder implements CSJSplashAd.SplashAdListener {

    final SplashAdHolder holder;

    final UnionSplashAd.InteractionListener listener;

    CsjSplashForwarder(SplashAdHolder holder, UnionSplashAd.InteractionListener l) {
        this.holder = holder;
        this.listener = l;
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        AdEventTracker.reportClick(holder.adInfo);
        if (listener != null) {
            listener.onAdClick(ad.getSplashView());
        }
    }

    /**
     * closeType is not inspected, so every kind of close reaches the listener as onAdSkip.
     */
    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        AdEventTracker.reportClose(holder.adInfo);
        if (listener != null) {
            listener.onAdSkip();
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        AdEventTracker.reportShow(holder.adInfo);
        if (listener != null) {
            listener.onAdShow(ad.getSplashView());
        }
    }
}
