/*
 * Declares the calls a waterfall adapter offers. Loaders receive it only to pass it on to
 * Loads.tryNext.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A waterfall adapter: it loads a slot's entries one at a time. A loader whose load fails calls
 * requestWaterfall again to try the next entry, unless isExhausted.
 */
public interface AdSlot {

    void requestWaterfall(String appId);

    void loadAd(String sdk, String appId);

    void onError(String sdk);

    void onResult(Object info);

    boolean hasCache(int slotType, String slotId);

    void onRewardVideoReady(List<String> cacheInfo, UnionRewardVideoAd ad);

    void reset();

    boolean isExhausted();
}
