// Stand-in for the tt ad SDK (not the real SDK): a splash ad. A click on its view calls
// onSplashAdClick (and downloads, for a download ad); once the view is attached, onSplashAdShow.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public final class CSJSplashAd extends TTAd {
    private final View splashView;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        /**
         * Never called by this stub; the tt SDK calls it when the splash is skipped or its
         * countdown ends.
         */
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public CSJSplashAd(Context context, String title, int interactionType) {
        super(context, title, interactionType);
        splashView = new View(context);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
            download();
        });
        // A view runs what is posted to it once it is attached to a window.
        splashView.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}
