/*
 * Keeps a per-slot queue of preloaded draw ads. preloadDrawAdWf runs the slot's waterfall through
 * a FeedWaterfallAdapter and appends whatever draw ads arrive. getDrawVideoAd takes them out in
 * arrival order and skips expired ones. Both methods lock the same map, because the load callback
 * and the reader can run at different times on different threads.
 */
package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.waterfall.FeedWaterfallAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps draw ads loaded ahead for a slot: each shown draw ad preloads the next one.
 */
public final class AdManager {
    private static final AdManager sInstance = new AdManager();

    /**
     * Maps a slot id to its queued draw ads. The map is a plain HashMap, so every access goes
     * through synchronized (drawAds).
     */
    private final Map<String, List<UnionDrawVideoAd>> drawAds = new HashMap<>();

    public static AdManager getInstance() {
        return sInstance;
    }

    /**
     * Runs the slot's waterfall, as the adx manager has it, and keeps the draw ad it loads. The
     * adapter consumes its list, so it gets a copy.
     */
    public void preloadDrawAdWf(final UnionAdSlot slot) {
        if (slot == null) {
            return;
        }
        final String slotId = slot.getSlotId();
        // The waterfall list is copied because the adapter consumes it, which leaves the adx
        // manager's list intact for the next preload.
        List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall(slotId));
        new FeedWaterfallAdapter(slot, waterfall, new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onFeedAdLoad(List<UnionFeedAd> ads) {
            }

            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                BLogger.d("UAD_LOG", "预加载draw广告 " + slotId + " 数量 " + ads.size());
                synchronized (drawAds) {
                    // Ads are appended, so repeated preloads for one slot queue up behind the ads
                    // already waiting.
                    drawAds.computeIfAbsent(slotId, k -> new ArrayList<>()).addAll(ads);
                }
            }

            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_LOG", "预加载draw广告失败 " + slotId + " " + code + ":" + message);
            }
        }).requestWaterfall("");
    }

    /**
     * Hands out one kept draw ad of the slot that is still valid, or null; invalid ones are dropped.
     */
    public UnionDrawVideoAd getDrawVideoAd(String slotId) {
        synchronized (drawAds) {
            List<UnionDrawVideoAd> ads = drawAds.get(slotId);
            // The queue is read from the front, and every ad taken off it is removed even when it
            // is invalid. For example, with [expired, valid, valid], the expired ad is dropped,
            // the first valid one is returned, and one ad is left. An unknown slot or an emptied
            // queue gives null.
            while (ads != null && !ads.isEmpty()) {
                UnionDrawVideoAd ad = ads.remove(0);
                if (ad.isValid()) {
                    return ad;
                }
            }
        }
        return null;
    }
}
