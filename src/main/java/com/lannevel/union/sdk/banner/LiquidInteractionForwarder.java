/*
 * Passes the Liquid splash ad's click, show, skip and time-over callbacks unchanged to the SDK's
 * InteractionListener, dropping them when no listener was given. No event is reported to
 * AdEventTracker from here, unlike the CSJ forwarder.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;

final class LiquidInteractionForwarder implements LiquidSplashAd.InteractionListener {

    final SplashAdHolder holder;


    final UnionSplashAd.InteractionListener listener;

    LiquidInteractionForwarder(SplashAdHolder holder, UnionSplashAd.InteractionListener l) {
        this.holder = holder;
        this.listener = l;
    }

    @Override
    public void onAdClick(View view) {
        if (this.listener != null) {
            this.listener.onAdClick(view);
        }
    }

    @Override
    public void onAdShow(View view) {
        if (this.listener != null) {
            this.listener.onAdShow(view);
        }
    }

    @Override
    public void onAdSkip() {
        if (this.listener != null) {
            this.listener.onAdSkip();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (this.listener != null) {
            this.listener.onAdTimeOver();
        }
    }
}
