// Stand-in for the adx SDK (not fetched; an ad service): a draw-video ad. Its view is a plain View;
// render() reports it at the screen's size, startVideo shows it, and a click on it is reported.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class LiquidDrawVideoAd {
    private final View view;
    private final String id;
    private final String title;
    private final double duration;
    private InteractionListener listener;

    public interface InteractionListener {
        void onRenderSuccess(View child, float width, float height);

        void onRenderFail(View child, String errorMsg, int errorCode);

        void onAdShow(View child, int action);

        void onAdClicked(View child, int action);
    }

    /**
     * duration in seconds.
     */
    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        view = new View(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
    }

    public View getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        if (listener != null) {
            listener.onRenderSuccess(view, metrics.widthPixels, metrics.heightPixels);
        }
    }

    public void startVideo() {
        if (listener != null) {
            listener.onAdShow(view, 0);
        }
    }

    public void destroy() {
        listener = null;
    }
}
