/*
 * Holds the steps every loader shares: building an ad's AdInfo from the slot's current waterfall
 * entry, handling a failed load, and reporting a splash show or click. tryNext chains the
 * waterfall: a failed entry restarts the adapter, the next entry's loader may fail and call
 * tryNext again, and so on until one loads or nothing is tried.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.waterfall.AdSlot;

/**
 * What every loader does around a network's load.
 */
final class Loads {

    /**
     * The AdInfo of an ad loaded for the slot's current waterfall entry.
     */
    static AdInfo adInfo(UnionAdSlot slot, String source, String title) {
        // A new AdInfo each time, so later changes by a loader, such as the gdt draw appName,
        // touch only that ad.
        AdInfo info = new AdInfo();
        info.source = source;
        info.unitId = slot.getUnitId();
        info.cpm = slot.getCpm();
        info.wfSort = slot.getWf_sort();
        info.validTime = slot.getValid_time();
        info.title = title;
        return info;
    }

    /**
     * Reports a failed load, then tries the adapter's next waterfall entry where one was given, may
     * fall back and is not exhausted. Returns false when nothing was tried, so the caller tells its
     * listener of the error.
     */
    static boolean tryNext(UnionAdSlot slot, String source, int code, String message, AdSlot adapter, String appId, boolean fallback) {
        // Reports before deciding, so every failed entry is reported even when a later one loads.
        AdEventTracker.reportError(slot.getUnitId(), source, code, message);
        // A null adapter, a fallback of false or an exhausted adapter all end the chain. For
        // example, gdt failing with tt still queued gives true and the tt load starts; tt failing
        // then with nothing left gives false.
        if (adapter == null || !fallback || adapter.isExhausted()) {
            return false;
        }
        // The next entry's result reaches the caller's listener through that load's own callbacks.
        adapter.requestWaterfall(appId);
        return true;
    }

    /**
     * For splash ads whose network reports the show to the loader: reports it and tells the ad's
     * listener.
     */
    static void shown(UnionSplashAd ad) {
        // The report goes first; the listener, if one was set, then gets onAdShow with a null
        // view.
        AdEventTracker.reportShow(ad.getAdInfo());
        if (ad.getInteractionListener() != null) {
            ad.getInteractionListener().onAdShow(null);
        }
    }

    /**
     * As shown, for a click.
     */
    static void clicked(UnionSplashAd ad) {
        // The report goes first; the listener, if one was set, then gets onAdClick with a null
        // view.
        AdEventTracker.reportClick(ad.getAdInfo());
        if (ad.getInteractionListener() != null) {
            ad.getInteractionListener().onAdClick(null);
        }
    }
}
