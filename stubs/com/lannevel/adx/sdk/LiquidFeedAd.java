// Stand-in for the adx SDK (not fetched; an ad service): a feed ad, whose view is a plain View.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;

public final class LiquidFeedAd {
    private final View view;

    public LiquidFeedAd(Context context) {
        view = new View(context);
    }

    public View getView() {
        return view;
    }
}
