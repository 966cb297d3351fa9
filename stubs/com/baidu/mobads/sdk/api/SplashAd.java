// Stand-in for the Baidu ad SDK (not the real SDK): a splash ad, which show puts into the
// container as a plain View.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class SplashAd {
    private final View view;

    public SplashAd(Context context) {
        view = new View(context);
    }

    public void show(ViewGroup container) {
        container.addView(view);
    }
}
