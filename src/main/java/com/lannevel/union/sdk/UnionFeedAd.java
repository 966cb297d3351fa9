/*
 * Gives callers a loaded feed ad's view and AdInfo without its network. The nested listener
 * answers a feed slot, and by slot type it can hand back feed ads or draw-video ads.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * One loaded feed ad: the network's own view.
 */
public interface UnionFeedAd {

    View getFeedView();

    AdInfo getAdInfo();

    /**
     * A feed slot of type 1 loads draw-video ads, any other type feed ads.
     */
    interface UnionFeedAdListener {
        /**
         * The loaders call only one of the two load methods per load; type 1 goes to
         * onDrawVideoAdLoad.
         */
        void onFeedAdLoad(List<UnionFeedAd> ads);

        void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads);

        void onError(int code, String message);
    }
}
