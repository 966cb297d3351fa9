// Stand-in for the ks ad SDK (not the real SDK): a draw-video ad. Its view is one plain View; once
// it is attached the ad shows and its video starts, and a click on it is reported.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public final class KsDrawAd {
    private View drawView;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new View(context);
            drawView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            // Only show and start are reported; the real ad also reports pause, resume, end and
            // video errors.
            drawView.post(() -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            });
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
