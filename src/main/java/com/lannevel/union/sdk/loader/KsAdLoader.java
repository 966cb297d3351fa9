/*
 * Loads ks splash, draw and feed ads for the unit the adapter set on the slot, and wraps the
 * result in the library's ad types with AdInfo from Loads.adInfo. A failure goes to Loads.tryNext,
 * and the caller's listener hears of it only when no next waterfall entry is started. Each call
 * builds a fresh KsLoadManager from AdUnionTool's context.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.SplashAdHolder;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionFeedAdImpl;
import com.lannevel.union.sdk.waterfall.AdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * The ks loader: loads ks ads for the slot's current waterfall entry.
 */
public final class KsAdLoader {

    /**
     * Takes no timeout, unlike the tt and gdt splash loads.
     */
    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdSlot adapter, final String appId, final boolean fallback) {
        sdk().loadSplashScreenAd(slot.getUnitId(), new KsLoadManager.Listener<KsSplashScreenAd>() {
            @Override
            public void onLoad(List<KsSplashScreenAd> ads) {
                // Only the first splash ad is wrapped; ks gives no title, so AdInfo.title is null.
                listener.onSplashAdLoad(new SplashAdHolder(ads.get(0), Loads.adInfo(slot, "ks", null)));
            }

            @Override
            public void onError(int code, String message) {
                if (!Loads.tryNext(slot, "ks", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * Draw ads for a slot of type 1, in the slot's scene; feed ads for any other.
     */
    public static void load(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdSlot adapter, final String appId, final boolean fallback) {
        // Slot type 1 takes the draw path and returns; every other type loads feed views below.
        if (slot.getSlotType() == 1) {
            sdk().loadDrawAd(slot.getUnitId(), slot.getAdCount(), new KsLoadManager.Listener<KsDrawAd>() {
                @Override
                public void onLoad(List<KsDrawAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (KsDrawAd ad : ads) {
                        // Each draw ad gets the slot's scene and its own AdInfo.
                        drawAds.add(new UnionDrawVideoAdImpl(ad, Loads.adInfo(slot, "ks", null), slot.getScene(), slot));
                    }
                    listener.onDrawVideoAdLoad(drawAds);
                }

                @Override
                public void onError(int code, String message) {
                    if (!Loads.tryNext(slot, "ks", code, message, adapter, appId, fallback)) {
                        listener.onError(code, message);
                    }
                }
            });
            return;
        }
        // Ready feed views, one UnionFeedAdImpl each.
        sdk().loadFeedViews(slot.getUnitId(), slot.getAdCount(), new KsLoadManager.Listener<View>() {
            @Override
            public void onLoad(List<View> views) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (View view : views) {
                    feedAds.add(new UnionFeedAdImpl(view, Loads.adInfo(slot, "ks", null)));
                }
                listener.onFeedAdLoad(feedAds);
            }

            @Override
            public void onError(int code, String message) {
                if (!Loads.tryNext(slot, "ks", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * A new KsLoadManager on each call; nothing is kept between loads.
     */
    private static KsLoadManager sdk() {
        return new KsLoadManager(AdUnionTool.getAdTool().getContext());
    }
}
