/*
 * Loads one vv splash ad and fills a SplashAdHolder from the SDK's callbacks. When the ad is
 * ready, the view and AdInfo go into the holder, which is then handed to the app. Show and click
 * events are forwarded through Loads. A failure goes to Loads.tryNext, and reaches the app's
 * listener only if the waterfall cannot continue.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.SplashAdHolder;
import com.lannevel.union.sdk.waterfall.AdSlot;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

/**
 * The vv loader: loads vv splash ads for the slot's current waterfall entry.
 */
public final class VvAdLoader {

    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdSlot adapter, final String appId, long timeout, final boolean fallback) {
        // The holder is created before the SDK ad, so the anonymous listener can capture it and
        // every callback fills the same holder.
        final SplashAdHolder holder = new SplashAdHolder("vv");
        UnifiedVivoSplashAd ad = new UnifiedVivoSplashAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new UnifiedVivoSplashAd.Listener() {
            @Override
            public void onAdReady(View view) {
                holder.setVivoSplashAdView(view);
                holder.setAdInfo(Loads.adInfo(slot, "vv", null));
                listener.onSplashAdLoad(holder);
            }

            @Override
            public void onAdFailed(int code, String message) {
                if (!Loads.tryNext(slot, "vv", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdShow() {
                Loads.shown(holder);
            }

            @Override
            public void onAdClick() {
                Loads.clicked(holder);
            }
        });
        // The ad is stored in the holder before loadAd runs, so the holder already has it when the
        // ready callback fires, even if that callback comes during loadAd itself.
        holder.setVivoSplashAd(ad);
        ad.loadAd();
    }
}
