// Stand-in for the tt ad SDK (not the real SDK): an ad that the SDK renders itself. render()
// reports the view at the screen's size; once attached it shows and its video starts, and a click
// on it is reported (and downloads, for a download ad).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class TTNativeExpressAd extends TTAd {
    private final View expressView;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public TTNativeExpressAd(Context context, String title, int interactionType) {
        super(context, title, interactionType);
        expressView = new View(context);
        expressView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
            download();
        });
        expressView.post(() -> {
            if (listener != null) {
                listener.onAdShow(expressView, getInteractionType());
            }
            if (videoListener != null) {
                videoListener.onVideoAdStartPlay();
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    /**
     * The stand-in's video cannot be interrupted by anything, so this changes nothing.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    /**
     * Reports success at once, before returning, and never calls onRenderFail; the tt SDK renders
     * asynchronously and can report a failed render.
     */
    public void render() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (listener != null) {
            listener.onRenderSuccess(expressView, metrics.widthPixels, metrics.heightPixels);
        }
    }

    public void destroy() {
        listener = null;
        videoListener = null;
        setDownloadListener(null);
    }
}
