/*
 * Pairs a network's banner view with the AdInfo the loader built for it; both are fixed at
 * construction.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.lannevel.union.sdk.UnionBannerAd;

/**
 * A loaded banner view with its AdInfo.
 */
public final class UnionBannerAdImpl implements UnionBannerAd {
    private final View bannerView;
    private final AdInfo adInfo;

    /**
     * Both references are kept as given; a null view is passed on to the caller unchanged.
     */
    public UnionBannerAdImpl(View bannerView, AdInfo adInfo) {
        this.bannerView = bannerView;
        this.adInfo = adInfo;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
