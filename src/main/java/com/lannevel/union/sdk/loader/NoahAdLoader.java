/*
 * Bridges the noah SDK into the union listeners. Each load asks a NoahSdk for a splash ad or feed
 * views by the slot's unit id, and wraps what comes back with AdInfo from Loads.adInfo under the
 * source "noah". A failure goes to Loads.tryNext first, which can move the waterfall that the
 * adapter holds on to its next entry. Only when tryNext declines does the app's listener get the
 * error.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.SplashAdHolder;
import com.lannevel.union.sdk.banner.UnionFeedAdImpl;
import com.lannevel.union.sdk.waterfall.AdSlot;
import com.noah.api.NoahSdk;
import com.noah.api.SplashAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The noah loader: loads noah splash and feed ads for the slot's current waterfall entry.
 */
public final class NoahAdLoader {

    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdSlot adapter, final String appId, long timeout, final boolean fallback) {
        sdk().loadSplashAd(slot.getUnitId(), new NoahSdk.Listener<SplashAd>() {
            @Override
            public void onLoad(List<SplashAd> ads) {
                final SplashAdHolder holder = new SplashAdHolder("noah");
                // Only the first ad of the list is used, and any others the SDK returns are
                // ignored.
                holder.setNoahSplashAd(ads.get(0));
                holder.setAdInfo(Loads.adInfo(slot, "noah", null));
                // The SDK listener is attached before the holder reaches the app, so a show or
                // click that follows rendering goes through Loads.shown and Loads.clicked with
                // this holder.
                ads.get(0).setAdListener(new SplashAd.AdListener() {
                    @Override
                    public void onAdShown() {
                        Loads.shown(holder);
                    }

                    @Override
                    public void onAdClicked() {
                        Loads.clicked(holder);
                    }
                });
                listener.onSplashAdLoad(holder);
            }

            @Override
            public void onError(int code, String message) {
                // When tryNext returns true, the failure is absorbed and the app's listener hears
                // nothing from this load; only false passes the code and message on.
                if (!Loads.tryNext(slot, "noah", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * Feed ads, whatever the slot's type: noah has no draw ads.
     */
    public static void load(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdSlot adapter, final String appId, final boolean fallback) {
        // The slot's ad count is only a request. Every view the SDK returns becomes one feed ad,
        // so the list size follows the SDK's answer, and each ad gets its own AdInfo.
        sdk().loadFeedViews(slot.getUnitId(), slot.getAdCount(), new NoahSdk.Listener<View>() {
            @Override
            public void onLoad(List<View> views) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (View view : views) {
                    feedAds.add(new UnionFeedAdImpl(view, Loads.adInfo(slot, "noah", null)));
                }
                listener.onFeedAdLoad(feedAds);
            }

            @Override
            public void onError(int code, String message) {
                if (!Loads.tryNext(slot, "noah", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * A new NoahSdk instance is built from the library's context on every call, so the two loads
     * never share an instance.
     */
    private static NoahSdk sdk() {
        return new NoahSdk(AdUnionTool.getAdTool().getContext());
    }
}
