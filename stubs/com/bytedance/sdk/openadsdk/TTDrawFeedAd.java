// Stand-in for the tt ad SDK (not the real SDK): a self-rendered draw-video ad. Its video view is a
// plain View that starts playing once attached; the container it is registered with shows the ad
// once attached, and a click on a registered view is a creative click (and downloads, for a
// download ad). It serves no images.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class TTDrawFeedAd extends TTAd implements TTFeedAd {
    private final String description;
    private final double videoDuration;
    private View adView;
    private VideoAdListener videoAdListener;

    /**
     * videoDuration in seconds.
     */
    public TTDrawFeedAd(Context context, String title, String description, int interactionType, double videoDuration) {
        super(context, title, interactionType);
        this.description = description;
        this.videoDuration = videoDuration;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? "立即下载" : "查看详情";
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public TTImage getIcon() {
        return null;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    /**
     * The network's logo: a plain grey square.
     */
    public Bitmap getAdLogo() {
        return Bitmap.createBitmap(new int[]{Color.GRAY}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    /**
     * The stand-in's video cannot be interrupted by anything, so this changes nothing.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getAdView() {
        if (adView == null) {
            adView = new View(context);
            adView.post(() -> {
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdStartPlay(this);
                }
            });
        }
        return adView;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    /**
     * Clicks on clickViews also arrive as onAdCreativeClick, and onAdClicked is never called; the
     * tt SDK reports clickViews through onAdClicked.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> {
                listener.onAdCreativeClick(v, this);
                download();
            });
        }
        container.post(() -> listener.onAdShow(this));
    }

    public void destroy() {
        videoAdListener = null;
        setDownloadListener(null);
    }
}
