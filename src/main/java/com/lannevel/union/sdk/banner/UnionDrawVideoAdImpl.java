/*
 * Wraps one draw-style video ad from one of several ad SDKs behind the UnionDrawVideoAd interface.
 * The constructor picks a source tag ("gdt", "ks", "adx" or "tt") and the single ad object that
 * every other method dispatches on. setInteractionListener is the step that builds or binds the
 * view: it inflates layouts for tt feed and gdt ads into drawView, asks adx and tt express ads to
 * render, and reports success at once for ks ads, so getDrawView and render() depend on it having
 * run first. SDK callbacks are forwarded to the listener fields and reported through
 * AdEventTracker, and every show also preloads a draw ad for the same slot. In scene 1 the shared
 * countDownTimer and remainingTime fields drive a seconds label across start, pause and resume.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.ApkInstallHelper;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.manager.AdManager;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor sets just one ad object field, matching the source tag; the getters and
 * setInteractionListener check both the tag and that field before taking a branch.
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Holder for the full tt feed layout, created in setInteractionListener only when scene is not
     * 1, 2 or 3; render() reads it in that case, so setInteractionListener must run first.
     */
    DrawVideoAdViewHolder viewHolder;
    /**
     * Holder for the compact tt feed layout used in scenes 1, 2 and 3; the scene 1 countdown
     * writes its ad_video_time label.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Created by createGdtView; the gdt media and event callbacks and the title download dialog
     * read it when they fire.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;

    /**
     * Both tt constructors share the "tt" tag, so methods tell ttFeedAd and ttExpressAd apart by
     * which one is non-null, with the feed check placed first in each chain.
     */
    private LiquidDrawVideoAd adxDrawAd;
    private TTNativeExpressAd ttExpressAd;
    /**
     * View built by setInteractionListener for tt feed and gdt ads and handed out by getDrawView;
     * it is null before that call and after release().
     */
    private View drawView;
    private TTDrawFeedAd ttFeedAd;
    private KsDrawAd ksDrawAd;
    /**
     * Each ad has its own countdown, so pausing or releasing one leaves another's running.
     */
    CountDownTimer countDownTimer;
    private NativeUnifiedADData gdtAdData;

    InteractionListener interactionListener;
    VideoListener videoListener;

    AdInfo adInfo;
    /**
     * Set by every constructor; getCacheTime and isValid measure the ad's age from it in
     * wall-clock milliseconds.
     */
    private long createTime = 0;
    /**
     * Animator for the tt feed detail panel, started by render(); kept so that a later render() or
     * release() can cancel it.
     */
    private Animator detailAnimator;
    UnionAdSlot adSlot;
    /**
     * Wall-clock time of the last start or resume; the pause callbacks report the current time
     * minus this value and then zero it.
     */
    long playStartTime = 0L;
    CustomItemClickListener customItemClickListener;
    /**
     * Layout mode number. The gdt and ks constructors take it from the caller, the tt feed
     * constructor copies it from the slot, and adx and express ads leave it 0. Scene 1 enables the
     * countdown label, scene 3 hides the info container and slides it in after exposure, and gdt
     * scene 0 shows the detail card.
     */
    int scene;
    /**
     * Milliseconds left on the scene 1 countdown. It is set from adInfo.videoDuration at start,
     * lowered by 1000 on each tick, and used to rebuild the timer on resume; it stays 0 until a
     * scene 1 start, so a resume before that start builds no timer.
     */
    long remainingTime;

    /**
     * One of "gdt", "ks", "adx" or "tt", fixed by the constructor and returned by getSource().
     */
    private String source;

    /**
     * gdt ad: the scene comes from the caller, and the view is not built until
     * setInteractionListener runs createGdtView.
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData ad, AdInfo adInfo, int scene, UnionAdSlot slot) {
        this.source = "gdt";
        gdtAdData = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = slot;
        createTime = System.currentTimeMillis();
    }

    /**
     * ks ad: the scene comes from the caller; no view is made here, because getDrawView asks the
     * ad for one from the current activity on each call.
     */
    public UnionDrawVideoAdImpl(KsDrawAd drawAd, AdInfo adInfo, int scene, UnionAdSlot slot) {
        this.source = "ks";
        this.ksDrawAd = drawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    /**
     * adx ad: scene is not set and stays 0, which no adx path reads.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd drawAd, AdInfo adInfo, UnionAdSlot slot) {
        this.source = "adx";
        this.adxDrawAd = drawAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    /**
     * tt feed ad: the scene is read from the slot, so slot must be non-null here, whereas the
     * other constructors only store it.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd drawAd, AdInfo adInfo, UnionAdSlot slot) {
        this.source = "tt";
        this.ttFeedAd = drawAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = slot;
        this.scene = slot.getScene();
    }

    /**
     * tt express ad: scene stays 0, and the ad renders through the SDK once setInteractionListener
     * attaches its listeners.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd expressAd, AdInfo adInfo, UnionAdSlot slot) {
        this.source = "tt";
        this.ttExpressAd = expressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = slot;
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncation,
     * which rounds half up. At density 2.75, 28 dp gives 77.5 and so 77 px, and 16 dp gives 44.5
     * and so 44 px.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inflates the gdt layout, fills it according to scene, binds it to the ad for click and
     * exposure tracking, attaches the media view for pattern type 2, and installs the event
     * listener. It returns null only when data is null; exceptions inside the try block are logged
     * and the view is still returned.
     */
    private View createGdtView(NativeUnifiedADData data) {
        if (data == null) {
            return null;
        }
        // This context is also captured by the title click listener below to build the download
        // dialog.
        final Context context = AdUnionTool.getAdTool().getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(convertView);
        try {
            // Scene 3 starts with the info container hidden, and onADExposed slides it in later.
            // Scene 1 shows it, scene 0 hides it further down, and scene 2 keeps the layout's
            // default.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                // The remaining-time label is shown only when adInfo has a positive videoDuration,
                // which is also the condition onVideoStart uses to start the countdown.
                if (this.adInfo != null && this.adInfo.videoDuration > 0.0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(data.getTitle());
            }

            List<View> clickableViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 fills the detail card with app name, description, icon and action text;
            // every other scene fills the title row and action button instead. Both paths fill the
            // clickable and creative lists that are bound below.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String name = "";
                // The name comes from getAppMiitInfo() when that yields a non-empty value,
                // otherwise from adInfo.appName, and it stays empty if both are missing.
                if (data.getAppMiitInfo() != null) {
                    name = data.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(name)) {
                    if (adInfo != null) {
                        name = adInfo.appName;
                    }
                }
                gdtViewHolder.tv_app_name.setText(name);
                gdtViewHolder.tv_app_desc.setText(data.getTitle());
                // App ads get the download label and other ads the landing label;
                // onADStatusChanged later overwrites this with text for the current status.
                gdtViewHolder.tv_video_ad_action.setText(data.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                // The icon goes into the creative list and the action text into the clickable
                // list, and both lists are handed to bindAdToView below.
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickableViews.add(gdtViewHolder.tv_video_ad_action);

                Glide.with(context).load(data.getIconUrl()).into(gdtViewHolder.iv_app_icon);

                // Close only hides the card, and nothing in this class shows it again for this
                // view.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Scenes other than 0 use the title row and the ad_action button in place of the
                // detail card.
                gdtViewHolder.ad_title.setText(data.getTitle());
                gdtViewHolder.ad_action.setText(data.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // The icon URL is written into the shared adInfo, which is also passed to the
                // download dialog below; adInfo must be non-null on this path.
                adInfo.iconUrl = data.getIconUrl();

                // Non-app ads make the title a creative view bound to the SDK. App ads instead get
                // a local listener that asks for confirmation first, and in that case the title is
                // not bound to the SDK.
                if (!data.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    // 点击应用下载，弹窗
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog is built on every title tap. Its onDownload simulates a
                            // tap on layoutAction, which is registered as clickable with the SDK,
                            // so the SDK receives the click as if the user had pressed the action
                            // button.
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // 直接点击操作按钮
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);

                            // onTitleClick receives the ad pattern type and fires before the
                            // activity check, so it is sent even when the dialog ends up not
                            // shown.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(data.getAdPatternType());
                            }

                            // The dialog is shown only when the tracked current activity exists
                            // and is neither destroyed nor finishing; otherwise the dialog that
                            // was built is dropped.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }

                // layoutAction is clickable in every scene except 0, which is what lets the
                // dialog's performClick reach the SDK.
                clickableViews.add(gdtViewHolder.layoutAction);
            }

            // Any exception raised by the setup above, this binding included, is caught below and
            // only logged, so the caller still receives the inflated view.
            data.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickableViews, creativeViews);
        } catch (Exception e) {
            Log.d("uad", "gdtAdViewHolder.exception=" + e.getMessage());
        }

        // 2: 视频广告
        if (data.getAdPatternType() == 2) {
            // 视频广告通过此组件来展现
            VideoOption.Builder builder  = new VideoOption.Builder();
            // Media view options: autoplay policy 1, sound on during autoplay, a muted detail page
            // and no progress bar.
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            VideoOption videoOption = builder.build();
            // This listener forwards playback events to videoListener, reports play duration,
            // completion and errors, and runs the scene 1 countdown through the shared timer
            // fields.
            data.bindMediaView(gdtViewHolder.video_layout, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                // Reports play time since the last start or resume, then zeroes playStartTime. The
                // countdown is cancelled but the reference is kept, and remainingTime still holds
                // what was left.
                @Override
                public void onVideoPause() {
                    AdEventTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    // Restarts the countdown from whatever remainingTime the ticks left,
                    // cancelling any old timer first so two never run together. remainingTime
                    // becomes positive only through the scene 1 start path below, so in practice
                    // this restart applies to scene 1.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (remainingTime > 0) {
                        // Example: a video started with 15000 and paused after ticks lowered
                        // remainingTime to 9000 resumes with a 9000 ms timer ticking once per
                        // second.
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // remainingTime falls by a fixed 1000 per tick rather than
                                    // following the clock, so a later resume starts from the tick
                                    // count and not from the exact time left.
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        // Integer division truncates, so 8700 ms left shows "8s".
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoCompleted() {
                    // The label is forced to "0s" on completion because the timer's onFinish does
                    // nothing.
                    AdEventTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }

                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // The countdown starts only in scene 1 with a positive videoDuration; any
                    // older timer is cancelled first so that a replay does not leave two running.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0.0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        // videoDuration is taken directly as milliseconds here, while
                        // getVideoDuration divides it by 1000: a value of 15000.0 gives a
                        // 15-second countdown and a reported duration of 15.0.
                        remainingTime = (long) (adInfo.videoDuration);
                        BLogger.d("UAD_LOG", "onVideoStart");
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    // The duration argument is not used; only the load event is forwarded.
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    if (videoListener != null) {
                        // The gdt error code fills both error arguments, and the message goes only
                        // to the tracker.
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    // Reported with the unit id, the "gdt" tag, the fixed code 60009 and the text
                    // "code:message".
                    AdEventTracker.reportError(adInfo.unitId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }

        // Registered after binding; exposure, click, error and app status events arrive here.
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    // The listener gets a null view and action 0 because this callback carries
                    // neither.
                    interactionListener.onAdShow(null, 0);
                }

                // 曝光上报
                AdEventTracker.reportShow(adInfo);
                AdEventTracker.reportImpression(adInfo);

                // Each exposure callback asks the manager to preload a draw ad for the same slot.
                AdManager.getInstance().preloadDrawAdWf(adSlot);

                // The container is read once into a local, so the delayed runnables keep using the
                // same view even if release() clears gdtViewHolder in between.
                RelativeLayout adLayout = gdtViewHolder != null ? gdtViewHolder.adInfoContainer : null;
                if (adLayout != null) {
                    try {
                        if (scene == 3) {
                            // Scene 3 reveal: 3000 ms after exposure the animation is built, and
                            // 500 ms later the container becomes visible and slides in over 400
                            // ms, so it is fully shown about 3.9 s after exposure.
                            adLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (adLayout != null) {
                                        // Y moves from 1.0 to 0.0 of the view's own height, so the
                                        // container rises from one height below into place while X
                                        // stays fixed.
                                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                        translateAnimation.setDuration(400);
                                        adLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adLayout.setVisibility(View.VISIBLE);
                                                adLayout.startAnimation(translateAnimation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onADClicked() {
                // The click is forwarded with a null view and action 0, then reported.
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }

                // 点击上报
                AdEventTracker.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError error) {
                // Ad errors are forwarded as render failures carrying the SDK message and code;
                // nothing is sent to the tracker here.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // Rewrites the action labels from the ad's current state. Non-app ads get the
                // landing text on ad_action only, while app ads update both labels.
                try {
                    if (!data.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        // Status values are matched as given: 0 and 32 share the download label, 1
                        // uses the open label, 4 a progress text, 8 and 16 fixed texts, and any
                        // other value the landing label.
                        switch (data.getAppStatus()) {
                            case 0:
                            case 32:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4:
                                // Progress is appended as a number followed by a percent sign, so
                                // a progress of 42 ends the label with "42%".
                                gdtViewHolder.ad_action.setText("下载" + data.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + data.getProgress() + "%");
                                break;
                            case 8:
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        return convertView;
    }

    @Override
    public void destroy() {
        // Only the gdt and tt feed ad objects are destroyed here, and their fields stay set; the
        // adx and express ads are destroyed only by release().
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds as a string: an ad created 90,500 ms ago gives "90".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        // Returns adInfo's cpm as stored, or "0" when no adInfo is set.
        if (adInfo != null) {
            return adInfo.cpm;
        } else {
            return "0";
        }
    }

    @Override
    public View getDrawView() {
        // The view depends on source: adx and express ads supply their own view, while tt feed and
        // gdt return the drawView built by setInteractionListener, which is null before that call.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        } else if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // ks asks the ad for a view on each call, using the tracked current activity.
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // Only adx takes the id from the ad object; the other sources read adInfo.adId, and a
        // missing ad object or adInfo gives an empty string.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }

    @Override
    public int getProType() {
        // -1 marks a missing adInfo.
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        // The constructor's tag; source() at the end of the class reads adInfo.source instead.
        return source;
    }

    @Override
    public String getTitle() {
        // Only adx takes the title from the ad object; the other sources read adInfo.title, with
        // an empty string as the fallback.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // adx returns its own duration unchanged; the other sources divide adInfo.videoDuration by
        // 1000, so 15000.0 becomes 15.0, and 0 is returned when no branch matches.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000;
        }
        return 0;
    }

    @Override
    public String getWfSort() {
        // Empty string when adInfo is missing.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        // The default lifetime is 20 × 60 × 1000 = 1,200,000 ms. A positive adInfo.validTime
        // replaces it, so 300000 keeps the ad valid for 5 minutes after construction, while 0 or a
        // negative value keeps the default.
        long expireTime = 20 * 60 * 1000;
        if (adInfo != null && adInfo.validTime > 0) {
            expireTime = adInfo.validTime;
        }
        return System.currentTimeMillis() - createTime < expireTime;
    }

    /**
     * Drops references and cancels the animator and this ad's timer. ttFeedAd is set to
     * null without being destroyed, so destroy() must run before release() to reach it.
     * ttExpressAd is destroyed but its field stays set.
     */
    @Override
    public void release() {
        // adx is destroyed and nulled, so getDrawView, getId and render() stop using it
        // afterwards.
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }

        if (ttFeedAd != null) {
            ttFeedAd = null;
        }

        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }

        if (ksDrawAd != null) {
            ksDrawAd = null;
        }

        // With the holders and drawView cleared, getDrawView returns null for tt feed and gdt
        // afterwards.
        viewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }

        // Cancelling here stops any further ticks from writing to the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Later callbacks find these fields null and skip forwarding, but their tracker calls
        // still run because they use adInfo, which is kept. adx callbacks differ: they use the
        // listener captured in setInteractionListener, so they keep forwarding.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void render() {
        // adx starts playback by posting to the main looper, so render() may be called from any
        // thread and returns before the video starts.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        } else if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            // Only the full tt feed layout (scene not 1, 2 or 3) has the detail animation; the
            // other tt feed scenes and gdt, ks and express ads do nothing here.
            if (scene != 1 && scene != 2 && scene != 3) {
                // Any earlier animator is cancelled so that repeated render() calls do not stack
                // animations; delayed posts already queued from its start callback are not removed
                // by this.
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }

                // Resets the panel to its starting state: action button hidden and unselected,
                // detail card hidden and parked 1000 px to the left, detail block at its normal
                // position, and running view animations cleared.
                viewHolder.btn_video_ad_action.setVisibility(View.GONE);
                viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                viewHolder.rl_ad_detail_card.setTranslationX(-1000);
                viewHolder.rl_ad_detail_card.clearAnimation();
                viewHolder.ll_ad_detail.setTranslationX(0);
                viewHolder.ll_ad_detail.clearAnimation();
                viewHolder.btn_video_ad_action.setSelected(false);

                // The animator from resources targets ll_ad_detail, and its own duration decides
                // when the card slides in.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(viewHolder.ll_ad_detail);
                // The callbacks keep this holder, as release() may clear the field before they run.
                final DrawVideoAdViewHolder holder = viewHolder;
                detailAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {

                        // 3000 ms after the animation starts the action button appears, and 5000
                        // ms after it starts the button becomes selected; both run on a Handler
                        // bound to the thread that calls onAnimationStart.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // When the detail animation ends, the card is made visible and slides from
                        // −1000 to 0 over 300 ms.
                        holder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        holder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                detailAnimator.start();
            }
        }
    }

    @Override
    public void resume() {
        // Only gdt data gets a resume call; the other sources ignore it.
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        // Callbacks read the adInfo field when they fire, so a replacement changes what later
        // reports use.
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        // Used by the download dialogs shown on gdt and tt feed title taps; it may be null.
        customItemClickListener = listener;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        // Only the first listener is kept; a later call returns at once, so views are built and
        // renders requested only once per instance.
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        // For adx, render success and failure, show and click are forwarded here; the show is
        // reported and preloads the slot's next draw ad, and the click is reported.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onRenderSuccess(View child, float width, float height) {
                    listener.onRenderSuccess(child, width, height);
                }

                @Override
                public void onRenderFail(View child, String errorMsg, int errorCode) {
                    listener.onRenderFail(child, errorMsg, errorCode);
                }

                @Override
                public void onAdShow(View child, int action) {
                    listener.onAdShow(child, action);
                    AdEventTracker.reportShow(adInfo);
                    AdEventTracker.reportImpression(adInfo);

                    AdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onAdClicked(View child, int action) {
                    listener.onAdClick(child, action);
                    AdEventTracker.reportClick(adInfo);
                }
            });
            // Rendering is requested after the listener is attached, so the adx render result
            // reaches it.
            adxDrawAd.render();
            return;
        } else if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {

            View convertView = null;

            // tt feed scenes 1, 2 and 3 use the compact layout with ttViewHolder; any other scene
            // uses the full layout with viewHolder, which render() animates.
            if (scene == 1 || scene == 2 || scene == 3) {
                if (ttFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(convertView);

                    // Scene 3 starts hidden and onAdShow slides the container in; scenes 1 and 2
                    // show it at once.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }

                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK's video view is fetched here and placed into video_layout at the end
                    // of this branch, after all listeners are set.
                    View adView = ttFeedAd.getAdView();
                    ttFeedAd.setCanInterruptVideoPlay(true);

                    // The cover image loads only when a URL exists; otherwise img_thumb keeps the
                    // layout's content.
                    if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }

                    ttViewHolder.ad_title.setText(ttFeedAd.getTitle());
                    // Download interaction ads get the download label, and others the landing
                    // label.
                    ttViewHolder.ad_action.setText(ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0.0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttFeedAd.getTitle());
                    }

                    // The container and the action layout are clickable for every ad, the title
                    // only for non-download ads, and the creative list stays empty.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(ttViewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();

                    if (ttFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        clickViews.add(ttViewHolder.layoutTitle);
                    } else {
                        // 点击应用下载，弹窗
                        final TTDrawFeedAd drawFeedAd = ttFeedAd;
                        // Download ads get a confirmation dialog on title tap; the ad is captured
                        // in drawFeedAd so the callback does not depend on the field, which
                        // release() clears.
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        // 直接点击操作按钮
                                        ttViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);

                                // onTitleClick gets the interaction type and is sent before the
                                // activity check.
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(drawFeedAd.getInteractionType());
                                }

                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                        && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                        && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }

                    clickViews.add(ttViewHolder.layoutAction);

                    // onAdClicked is left empty here; only onAdCreativeClick reports a click and
                    // forwards it.
                    ttFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

                            // 点击上报
                            AdEventTracker.reportClick(adInfo);

                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            // The show is forwarded with a null view and action 0, then reported
                            // and a draw ad preloaded for the slot; the scene 3 reveal below uses
                            // the same 3000 + 500 ms timing as gdt.
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }

                            // 曝光上报
                            AdEventTracker.reportShow(adInfo);
                            AdEventTracker.reportImpression(adInfo);

                            AdManager.getInstance().preloadDrawAdWf(adSlot);

                            RelativeLayout adLayout = ttViewHolder != null ? ttViewHolder.adInfoContainer : null;
                            if (adLayout != null) {
                                try {
                                    if (scene == 3) {
                                        adLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (adLayout != null) {
                                                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                                    translateAnimation.setDuration(400);
                                                    adLayout.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            adLayout.setVisibility(View.VISIBLE);
                                                            adLayout.startAnimation(translateAnimation);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }, 3000);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });

                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }

                            // Same countdown rule as gdt: scene 1 with a positive videoDuration,
                            // taken as milliseconds.
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0.0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }

                                remainingTime = (long) (adInfo.videoDuration);
                                countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countDownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            // Continue play only resets playStartTime and forwards the event;
                            // unlike the gdt and ks resume paths, it does not rebuild the
                            // countdown that pause cancelled.
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }

                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the time since the last start or resume, zeroes
                            // playStartTime, and cancels the countdown without clearing the
                            // reference.
                            AdEventTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }

                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventTracker.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Reported with the code and extra code joined by a colon, for example
                            // "-1:2".
                            AdEventTracker.reportError(adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });

                    // Download tracking is attached only for download interaction ads.
                    if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {

                            // Per-listener flags so that start and finish are each reported at
                            // most once, even if the SDK repeats these callbacks.
                            private boolean activeNotified;
                            private boolean finishedNotified;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeNotified) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdEventTracker.reportDownloadStart(adInfo);
                                    activeNotified = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // On the first finish the download is reported and
                                // ApkInstallHelper is given adInfo.downloadUrl, not the fileName
                                // passed in.
                                if (!finishedNotified) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdEventTracker.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        String url = adInfo.downloadUrl;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + url);
                                        ApkInstallHelper.install(url, adInfo);
                                    }
                                    finishedNotified = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }

                    // Clearing first keeps a single video view in the container.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(adView);
                }
            } else {
                // Full layout, used for every scene other than 1, 2 and 3, with icons, texts, a
                // logo span, a progress bar and a detail card that render() animates.
                if (ttFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    viewHolder = new DrawVideoAdViewHolder(convertView);

                    viewHolder.video_layout.setVisibility(View.VISIBLE);

                    View adView = ttFeedAd.getAdView();
                    ttFeedAd.setCanInterruptVideoPlay(true);

                    // The icon URL goes to both the head icon and the app icon; without it, both
                    // show the ad logo bitmap.
                    if (ttFeedAd.getIcon() != null && ttFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
                        Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
                    } else {
                        viewHolder.iv_head_icon.setImageBitmap(ttFeedAd.getAdLogo());
                        viewHolder.iv_app_icon.setImageBitmap(ttFeedAd.getAdLogo());
                    }

                    if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
                    }

                    // The title fills both the nickname and the app name, and the description
                    // fills both description fields.
                    viewHolder.user_nick_name.setText(ttFeedAd.getTitle());
                    viewHolder.tv_app_name.setText(ttFeedAd.getTitle());

                    viewHolder.tv_desc.setText(ttFeedAd.getDescription());
                    viewHolder.tv_app_desc.setText(ttFeedAd.getDescription());

                    Drawable logodrawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // 这一步必须要做,否则不会显示.
                    logodrawable.setBounds(0, 0, dip2px(context, 28f), dip2px(context, 16f));
                    // The logo is sized 28 × 16 dp through dip2px, for example 77 × 44 px at
                    // density 2.75, and wrapped in an ImageSpan.
                    ImageSpan span = new ImageSpan(logodrawable);
                    SpannableString spannableString = new SpannableString(" ad");
                    // The span covers indices 1 to 3 of " ad", so the leading space stays as text
                    // and "ad" is drawn as the logo after the description.
                    spannableString.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.tv_desc.append(spannableString);

                    viewHolder.video_layout.removeAllViews();
                    viewHolder.video_layout.addView(adView);

                    // The progress bar maximum is the video duration in milliseconds: 15.5 s gives
                    // 15500.
                    int duration = (int) (ttFeedAd.getVideoDuration() * 1000);
                    viewHolder.pb_ad.setMax(duration);

                    // Close slides the detail card 1000 px to the left over 300 ms.
                    viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The detail block returns to 0 only if the card actually
                                    // ended at −1000, so an interrupted slide leaves it where it
                                    // is.
                                    if (viewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        viewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                        }
                    });

                    // tv_video_ad_action is selected immediately, while btn_video_ad_action is
                    // selected 5000 ms after render() starts the animation.
                    viewHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, " >" is appended to both
                    // action labels.
                    if (context.getResources().getString(R.string.view_detail).equals(ttFeedAd.getButtonText())) {
                        viewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                        viewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                    } else {
                        viewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText());
                        viewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText());
                    }

                    // The container and both action views are clickable, and there are no creative
                    // views.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(viewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();
                    clickViews.add(viewHolder.btn_video_ad_action);
                    clickViews.add(viewHolder.tv_video_ad_action);

                    ttFeedAd.registerViewForInteraction(viewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            // 点击上报
                            AdEventTracker.reportClick(adInfo);

                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }

                            // 曝光上报
                            AdEventTracker.reportShow(adInfo);
                            AdEventTracker.reportImpression(adInfo);

                            AdManager.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });

                    // The full layout's video listener forwards events and reports duration,
                    // completion and errors, but runs no countdown.
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdEventTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventTracker.reportVideoComplete(adInfo);

                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdEventTracker.reportError(adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });

                    // Same once-only download reporting and install hand-off as the compact
                    // layout.
                    if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean activeNotified;
                            private boolean finishedNotified;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeNotified) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdEventTracker.reportDownloadStart(adInfo);
                                    activeNotified = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishedNotified) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdEventTracker.reportDownloadFinish(adInfo);

                                    if (adInfo != null) {
                                        String url = adInfo.downloadUrl;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + url);
                                        ApkInstallHelper.install(url, adInfo);
                                    }
                                    finishedNotified = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                }
            }

            // Both TT branches set convertView, and the size is reported as 0 × 0 because the view
            // is built here rather than measured by the SDK.
            drawView = convertView;
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        } else if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            // gdt builds its view here and reports success with 0 × 0, as the tt feed branch does.
            drawView = createGdtView(gdtAdData);
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // Express ads render through the SDK: the listeners are attached, render() is called,
            // and success or failure arrives in the express listener together with the view and
            // its size.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }

                    // 点击上报
                    AdEventTracker.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    // 曝光上报
                    AdEventTracker.reportShow(adInfo);
                    AdEventTracker.reportImpression(adInfo);

                    AdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String message, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, message, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdEventTracker.reportError(adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {
                }
            });
            // Download tracking for express ads follows the same once-only rule and install
            // hand-off as the feed ads.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {

                    private boolean activeNotified;
                    private boolean finishedNotified;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeNotified) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                            AdEventTracker.reportDownloadStart(adInfo);
                            activeNotified = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishedNotified) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                            AdEventTracker.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                String url = adInfo.downloadUrl;
                                Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) " + url);
                                ApkInstallHelper.install(url, adInfo);
                            }
                            finishedNotified = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            // render() runs last so that every listener above is in place before any callback can
            // arrive.
            ttExpressAd.render();
            return;
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // ks success is reported at once with the screen width in dp and the UIUtils height of
            // the current activity; the view passed is obtained from a separate getDrawView call
            // on the ad.
            if (interactionListener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }

            // Attached after the success report; show, click and video events arrive here.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    // 曝光上报
                    AdEventTracker.reportShow(adInfo);
                    AdEventTracker.reportImpression(adInfo);

                    AdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }

                    // 点击上报
                    AdEventTracker.reportClick(adInfo);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    // Scene 1 countdown, on the same rule as gdt and tt feed.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0.0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        remainingTime = (long) (adInfo.videoDuration);
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    AdEventTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    playStartTime = System.currentTimeMillis();
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    // ks resume rebuilds the countdown only in scene 1, with adInfo present and
                    // time left.
                    if (scene == 1 && adInfo != null) {
                        if (remainingTime > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }

                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            ksViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            countDownTimer.start();
                        }
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdEventTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // This callback carries no code, so 403 is passed as both values and
                        // reported as "403:403".
                        videoListener.onVideoError(403, 403);
                    }
                    AdEventTracker.reportError(adInfo.unitId, "ks", 60009, "403:403");
                }
            });
        }
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        // Callbacks read the field when they fire, so it can be set before or after rendering;
        // only events that arrive after it is set are forwarded.
        this.videoListener = videoListener;
    }

    @Override
    public String source() {
        // Reads adInfo.source, or returns null without adInfo; getSource returns the constructor's
        // tag instead.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
