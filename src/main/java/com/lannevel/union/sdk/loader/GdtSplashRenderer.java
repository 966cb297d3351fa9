/*
 * Loads gdt splash, draw, feed and banner ads for the unit the adapter set on the slot, and draws
 * a loaded gdt splash into a container. Splash ads go through a SplashAdHolder that the gdt
 * listener fills on load and reports shows and clicks for. Native loads go through a
 * NativeUnifiedAD bound to the slot's unit. Every failure passes through Loads.tryNext, which may
 * move the adapter to its next waterfall entry before the listener hears of it.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;
import android.view.ViewGroup;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.SplashAdHolder;
import com.lannevel.union.sdk.banner.UnionBannerAdImpl;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionFeedAdImpl;
import com.lannevel.union.sdk.waterfall.AdSlot;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The gdt loader: loads gdt ads for the slot's current waterfall entry, and shows a gdt splash.
 */
public final class GdtSplashRenderer {

    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdSlot adapter, final String appId, long timeout, final boolean fallback) {
        // Made before the SplashAD so the listener can capture it and reach it for show and click
        // reports.
        final SplashAdHolder holder = new SplashAdHolder("gdt");
        SplashAD ad = new SplashAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new SplashAD.SplashADListener() {
            @Override
            public void onADLoaded() {
                // No title is taken for a gdt splash, so AdInfo.title is null.
                holder.setAdInfo(Loads.adInfo(slot, "gdt", null));
                listener.onSplashAdLoad(holder);
            }

            @Override
            public void onNoAD(AdError error) {
                // The listener hears gdt's code and message only when tryNext does not go on.
                if (!Loads.tryNext(slot, "gdt", error.getErrorCode(), error.getErrorMsg(), adapter, appId, fallback)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                // Reports the show and calls the caller's interaction listener with a null view.
                Loads.shown(holder);
            }

            @Override
            public void onADClicked() {
                Loads.clicked(holder);
            }
        });
        // The holder holds the ad before the fetch starts, so it is complete whenever onADLoaded
        // hands it to the listener.
        holder.setSplashAd(ad);
        // Loads only; showing waits for show, called with a container.
        ad.fetchAdOnly();
    }

    /**
     * Draw ads, in the slot's scene; a failed load always may fall back.
     */
    public static void load(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdSlot adapter, final String appId) {
        // This four-argument overload always loads draw ads and never looks at the slot type; the
        // caller picks the overload.
        sdk(slot).loadData(slot.getAdCount(), new NativeUnifiedAD.Listener<NativeUnifiedADData>() {
            @Override
            public void onLoad(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (NativeUnifiedADData data : ads) {
                    AdInfo info = Loads.adInfo(slot, "gdt", data.getTitle());
                    // App info can be missing, and then appName stays null.
                    if (data.getAppMiitInfo() != null) {
                        info.appName = data.getAppMiitInfo().getAppName();
                    }
                    // Each draw ad gets the slot's scene.
                    drawAds.add(new UnionDrawVideoAdImpl(data, info, slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onError(int code, String message) {
                // Always passes true, so a draw failure moves on whenever an adapter with entries
                // left was given.
                if (!Loads.tryNext(slot, "gdt", code, message, adapter, appId, true)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * Feed ads.
     */
    public static void load(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdSlot adapter, final String appId, final boolean fallback) {
        // gdt hands back ready views here, with no titles, so each AdInfo has a null title.
        sdk(slot).loadViews(slot.getAdCount(), new NativeUnifiedAD.Listener<View>() {
            @Override
            public void onLoad(List<View> views) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (View view : views) {
                    feedAds.add(new UnionFeedAdImpl(view, Loads.adInfo(slot, "gdt", null)));
                }
                listener.onFeedAdLoad(feedAds);
            }

            @Override
            public void onError(int code, String message) {
                if (!Loads.tryNext(slot, "gdt", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static void load(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final AdSlot adapter, final String appId, final boolean fallback) {
        sdk(slot).loadViews(slot.getAdCount(), new NativeUnifiedAD.Listener<View>() {
            @Override
            public void onLoad(List<View> views) {
                // Only the first view is used for the banner.
                listener.onBannerAdLoad(new UnionBannerAdImpl(views.get(0), Loads.adInfo(slot, "gdt", null)));
            }

            @Override
            public void onError(int code, String message) {
                if (!Loads.tryNext(slot, "gdt", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static void show(ViewGroup container, SplashAD ad) {
        ad.showAd(container);
    }

    /**
     * Bound to the slot's unit as it stands now, so the adapter must have set it before the load.
     */
    private static NativeUnifiedAD sdk(UnionAdSlot slot) {
        return new NativeUnifiedAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId());
    }
}
