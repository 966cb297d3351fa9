// Stand-in for the gdt ad SDK (not the real SDK): a self-rendered video ad. Once the container it
// is bound to is attached the ad is exposed, once its media view is attached the video starts, and
// a click on a bound view is reported. It serves no images and downloads nothing itself: the app
// status of an app ad changes only through setAppStatus.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.ArrayList;
import java.util.List;

public final class NativeUnifiedADData {
    /**
     * The pattern type of a video ad; the stand-in's ads are all videos.
     */
    private static final int PATTERN_TYPE_VIDEO = 2;

    private final String title;
    private final String appName;
    private int appStatus;
    private int progress;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    public static final class AppMiitInfo {
        private final String appName;

        AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    /**
     * appName is null for an ad that is not an app ad.
     */
    public NativeUnifiedADData(String title, String appName) {
        this.title = title;
        this.appName = appName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAppAd() {
        return appName != null;
    }

    public AppMiitInfo getAppMiitInfo() {
        return isAppAd() ? new AppMiitInfo(appName) : null;
    }

    /**
     * Always null here; the real SDK returns the ad's icon image URL.
     */
    public String getIconUrl() {
        return null;
    }

    public int getAdPatternType() {
        return PATTERN_TYPE_VIDEO;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * What the network's downloader tells of an app ad's app: its status and download progress.
     */
    public void setAppStatus(int appStatus, int progress) {
        this.appStatus = appStatus;
        this.progress = progress;
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * logoParams is ignored and no logo is added; the real SDK places its ad logo in the container
     * with them.
     */
    public void bindAdToView(Context context, FrameLayout container, FrameLayout.LayoutParams logoParams, List<View> clickableViews, List<View> creativeViews) {
        List<View> views = new ArrayList<>(clickableViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
        container.post(() -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    /**
     * The option is ignored and only start is reported; the real SDK applies it and reports the
     * other video events.
     */
    public void bindMediaView(FrameLayout mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        View video = new View(mediaView.getContext());
        mediaView.addView(video);
        video.post(listener::onVideoStart);
    }

    public void resume() {
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
