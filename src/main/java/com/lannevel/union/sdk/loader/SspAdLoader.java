/*
 * Loads the adx SDK's own splash, draw and feed ads through the AdxManager singleton, then wraps
 * them for the union listeners under the source "ssp". The two-listener load returns draw ads
 * through onDrawVideoAdLoad, while loadFeed returns plain feed views through onFeedAdLoad. Every
 * failure is first offered to Loads.tryNext so the adapter's waterfall can continue. The app's
 * listener sees the error only when that offer is refused.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.SplashAdHolder;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionFeedAdImpl;
import com.lannevel.union.sdk.waterfall.AdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * The ssp loader: loads the adx SDK's own ads for the slot's current waterfall entry.
 */
public final class SspAdLoader {

    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdSlot adapter, final String appId, long timeout, final boolean fallback) {
        manager().loadSplashAd(slot.getUnitId(), new AdxManager.Listener<LiquidSplashAd>() {
            @Override
            public void onLoad(List<LiquidSplashAd> ads) {
                // Only the first ad is kept. The holder gets the ad and its AdInfo through its
                // two-argument constructor, so no separate setters are needed here.
                listener.onSplashAdLoad(new SplashAdHolder(ads.get(0), Loads.adInfo(slot, "ssp", null)));
            }

            @Override
            public void onError(int code, String message) {
                // A true result from tryNext means the waterfall has taken over, and the listener
                // is not called.
                if (!Loads.tryNext(slot, "ssp", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * Draw ads.
     */
    public static void load(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdSlot adapter, final String appId, final boolean fallback) {
        manager().loadDrawVideoAd(slot.getUnitId(), slot.getAdCount(), new AdxManager.Listener<LiquidDrawVideoAd>() {
            @Override
            public void onLoad(List<LiquidDrawVideoAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (LiquidDrawVideoAd ad : ads) {
                    // The ad's title goes into its AdInfo, and the id and duration are copied in
                    // afterwards, so each draw ad carries its own AdInfo object.
                    AdInfo info = Loads.adInfo(slot, "ssp", ad.getTitle());
                    info.adId = ad.getId();
                    // The duration is scaled by 1000, so an ad that reports 15 stores 15000.
                    info.videoDuration = ad.getDuration() * 1000;
                    drawAds.add(new UnionDrawVideoAdImpl(ad, info, slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onError(int code, String message) {
                if (!Loads.tryNext(slot, "ssp", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * Feed counterpart of the draw load. Each LiquidFeedAd contributes only its view and a
     * title-less AdInfo, so the ad objects themselves are not kept.
     */
    public static void loadFeed(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdSlot adapter, final String appId, final boolean fallback) {
        manager().loadFeedAd(slot.getUnitId(), slot.getAdCount(), new AdxManager.Listener<LiquidFeedAd>() {
            @Override
            public void onLoad(List<LiquidFeedAd> ads) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (LiquidFeedAd ad : ads) {
                    feedAds.add(new UnionFeedAdImpl(ad.getView(), Loads.adInfo(slot, "ssp", null)));
                }
                listener.onFeedAdLoad(feedAds);
            }

            @Override
            public void onError(int code, String message) {
                if (!Loads.tryNext(slot, "ssp", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * The manager is looked up on every call from the AdTool singleton, so all ssp loads go
     * through the same AdxManager that AdTool holds.
     */
    private static AdxManager manager() {
        return AdTool.getAdTool().getAdxManager();
    }
}
