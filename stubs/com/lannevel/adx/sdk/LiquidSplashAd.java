// Stand-in for the adx SDK (not fetched; an ad service): a splash ad. Its view is a plain View; a
// click on it is reported, and once it is attached it shows.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;

public final class LiquidSplashAd {
    private final View view;
    private InteractionListener listener;

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    public LiquidSplashAd(Context context) {
        view = new View(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(v);
            }
        });
        view.post(() -> {
            if (listener != null) {
                listener.onAdShow(view);
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }
}
