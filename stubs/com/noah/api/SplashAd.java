// Stand-in for the noah ad SDK (not the real SDK): a splash ad. showSplashAd puts its plain View
// into the container and shows it; a click on the view is reported.
package com.noah.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class SplashAd {
    private final View view;
    private AdListener listener;

    public interface AdListener {
        void onAdShown();

        void onAdClicked();
    }

    SplashAd(Context context) {
        view = new View(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void showSplashAd(ViewGroup container) {
        container.addView(view);
        if (listener != null) {
            listener.onAdShown();
        }
    }
}
