/*
 * Holds the settings for one video ad request: slot id, retry limit, error and play counters,
 * reward and full-screen listeners, an AdSlot and a full-screen flag. create fills a Builder with
 * fresh counters and calls build, which copies all eight Builder fields into a new AdRequest.
 * Later Builder changes don't reach a built request, but the counters are the same AtomicInteger
 * objects and stay shared with it.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.waterfall.AdSlot;

import java.util.concurrent.atomic.AtomicInteger;

public final class AdRequest {

    public String slotId;

    public int retryLimit;

    /**
     * AtomicInteger lets several callbacks update the count without a lock; create starts it at 0.
     */
    public AtomicInteger errorCount;

    public AtomicInteger playCount;

    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;

    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;

    public AdSlot adSlot;

    public boolean fullScreenEnabled;

    public static final class Builder {
        public String slotId;
        /**
         * create never sets this, so requests made through create keep the default of 1.
         */
        public int retryLimit = 1;
        public AtomicInteger errorCount;
        public AtomicInteger playCount;
        public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
        public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
        public AdSlot adSlot;
        public boolean fullScreenEnabled;

        public final AdRequest build() {
            AdRequest request = new AdRequest();
            request.playCount = playCount;
            request.errorCount = errorCount;
            request.retryLimit = retryLimit;
            request.rewardListener = rewardListener;
            request.adSlot = adSlot;
            request.slotId = slotId;
            request.fullScreenEnabled = fullScreenEnabled;
            request.fullScreenListener = fullScreenListener;
            return request;
        }
    }

    public static AdRequest create(boolean fullScreenEnabled, UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener, AdSlot adSlot, String slotId) {
        Builder builder = new Builder();
        // Each request from create gets its own counters, so two requests never share counts.
        builder.playCount = new AtomicInteger(0);
        builder.errorCount = new AtomicInteger(0);
        builder.rewardListener = rewardListener;
        builder.fullScreenListener = fullScreenListener;
        builder.fullScreenEnabled = fullScreenEnabled;
        builder.adSlot = adSlot;
        builder.slotId = slotId;
        return builder.build();
    }

}
