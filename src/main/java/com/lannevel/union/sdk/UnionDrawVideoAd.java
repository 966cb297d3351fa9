/*
 * Gives callers one view of a loaded draw-video ad from any network: its view, its AdInfo-backed
 * facts, render and lifecycle calls, and three listener types for interaction, playback and the
 * download prompt.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * One loaded draw-video ad (a full-screen video in a vertical feed), whichever network it came from.
 */
public interface UnionDrawVideoAd {

    void destroy();

    AdInfo getAdInfo();

    /**
     * Cache time and cpm are strings, as the waterfall's own values are.
     */
    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    /**
     * Render results arrive through InteractionListener.onRenderSuccess or onRenderFail, not
     * through a return value.
     */
    void render();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener videoListener);

    String source();

    interface InteractionListener {
        /**
         * type is passed through from the ad's network as given.
         */
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        /**
         * Playback position and total length, reported as playback goes on.
         */
        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    /**
     * The title of an app ad asks before downloading: these report the title click and the
     * answer.
     */
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onCancel();

        void onDownload();
    }
}
