/*
 * Lets callers use a loaded banner's view and AdInfo without knowing its network. Loaders answer
 * through the nested listener, with one ad per load or with an error.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * One loaded banner ad: the network's own view.
 */
public interface UnionBannerAd {

    View getBannerView();

    AdInfo getAdInfo();

    interface UnionBannerAdListener {
        void onBannerAdLoad(UnionBannerAd ad);

        void onError(int code, String message);
    }
}
