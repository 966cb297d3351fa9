/*
 * Pairs a network's feed view with the AdInfo the loader built for it; both are fixed at
 * construction.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.lannevel.union.sdk.UnionFeedAd;

/**
 * A loaded feed view with its AdInfo.
 */
public final class UnionFeedAdImpl implements UnionFeedAd {
    private final View feedView;
    private final AdInfo adInfo;

    /**
     * Both references are kept as given; the gdt and ks feed loaders make one per returned view.
     */
    public UnionFeedAdImpl(View feedView, AdInfo adInfo) {
        this.feedView = feedView;
        this.adInfo = adInfo;
    }

    @Override
    public View getFeedView() {
        return feedView;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
