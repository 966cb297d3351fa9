/*
 * Loads tt splash, draw, feed and banner ads for the unit the adapter set on the slot, and opens a
 * downloaded APK with the system installer. Each load wraps what tt returns into the library's ad
 * types, with AdInfo from Loads.adInfo, and passes it to the caller's listener. On failure it
 * hands control to Loads.tryNext, which may start the adapter's next waterfall entry. In that case
 * the listener hears nothing from this entry. Each call builds a fresh TTAdNative from
 * AdUnionTool's context, so init must have run.
 */
package com.lannevel.union.sdk.loader;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The tt loader: loads tt ads for the slot's current waterfall entry, and hands the APK that a tt
 * download ad fetched to the system installer.
 */
public final class ApkInstallHelper {

    /**
     * The adapter and the fallback flag decide in tryNext whether a failure moves to the next
     * entry or reaches the listener.
     */
    public static void load(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdSlot adapter, final String appId, long timeout, final boolean fallback) {
        sdk().loadSplashAd(slot.getUnitId(), new TTAdNative.Listener<CSJSplashAd>() {
            @Override
            public void onLoad(List<CSJSplashAd> ads) {
                // Only the first ad returned is used; its title goes into the AdInfo.
                listener.onSplashAdLoad(new SplashAdHolder(ads.get(0), Loads.adInfo(slot, "tt", ads.get(0).getTitle())));
            }

            @Override
            public void onError(int code, String message) {
                // tryNext returns true when it started the next entry, and then that entry answers
                // the listener instead.
                if (!Loads.tryNext(slot, "tt", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * Draw ads for a slot of type 1, feed ads for any other.
     */
    public static void load(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdSlot adapter, final String appId, final boolean fallback) {
        // Slot type 1 asks for draw ads; every other type takes the express feed path below.
        if (slot.getSlotType() == 1) {
            // Asks for adCount ads; each one becomes its own UnionDrawVideoAdImpl.
            sdk().loadDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.Listener<TTDrawFeedAd>() {
                @Override
                public void onLoad(List<TTDrawFeedAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (TTDrawFeedAd ad : ads) {
                        AdInfo info = Loads.adInfo(slot, "tt", ad.getTitle());
                        // AdInfo keeps durations in ms, so the tt value is scaled by 1000: 15.0
                        // becomes 15000.0.
                        info.videoDuration = ad.getVideoDuration() * 1000;
                        drawAds.add(new UnionDrawVideoAdImpl(ad, info, slot));
                    }
                    listener.onDrawVideoAdLoad(drawAds);
                }

                @Override
                public void onError(int code, String message) {
                    if (!Loads.tryNext(slot, "tt", code, message, adapter, appId, fallback)) {
                        listener.onError(code, message);
                    }
                }
            });
            // Keeps a draw slot from also making a feed request.
            return;
        }
        // Feed ads use the express view tt renders, each with its title in AdInfo.
        sdk().loadExpressAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.Listener<TTNativeExpressAd>() {
            @Override
            public void onLoad(List<TTNativeExpressAd> ads) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    feedAds.add(new UnionFeedAdImpl(ad.getExpressAdView(), Loads.adInfo(slot, "tt", ad.getTitle())));
                }
                listener.onFeedAdLoad(feedAds);
            }

            @Override
            public void onError(int code, String message) {
                if (!Loads.tryNext(slot, "tt", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static void load(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final AdSlot adapter, final String appId, final boolean fallback) {
        sdk().loadExpressAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.Listener<TTNativeExpressAd>() {
            @Override
            public void onLoad(List<TTNativeExpressAd> ads) {
                // A banner needs one view, so only the first express ad is used even when adCount
                // asks for more.
                TTNativeExpressAd ad = ads.get(0);
                listener.onBannerAdLoad(new UnionBannerAdImpl(ad.getExpressAdView(), Loads.adInfo(slot, "tt", ad.getTitle())));
            }

            @Override
            public void onError(int code, String message) {
                if (!Loads.tryNext(slot, "tt", code, message, adapter, appId, fallback)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * Opens the downloaded APK at url with the system installer.
     */
    public static void install(String url, AdInfo adInfo) {
        BLogger.d("UAD_LOG", "安装 " + adInfo.appName + " " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type makes the system installer the handler.
        intent.setDataAndType(Uri.parse(url), "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from the application context, and the read grant
        // lets the installer open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AdUnionTool.getAdTool().getContext().startActivity(intent);
    }

    /**
     * A new TTAdNative on each call; nothing is kept between loads.
     */
    private static TTAdNative sdk() {
        return new TTAdNative(AdUnionTool.getAdTool().getContext());
    }
}
