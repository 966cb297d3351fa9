/*
 * Wraps one loaded splash ad from one of several ad networks behind UnionSplashAd and records its
 * load time, so callers can check its age and expiry. adType picks the branch render takes. CSJ,
 * Kuaishou and Liquid ads arrive through their constructors. The type-only constructor is followed
 * by a setter for the GDT, Baidu, vivo or Noah ad. render attaches forwarding listeners, reports a
 * render event and places the ad in the caller's container. For Liquid and CSJ ads the listener is
 * captured when render runs, so setInteractionListener has to be called first.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.GdtSplashRenderer;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.util.concurrent.atomic.AtomicInteger;

public final class SplashAdHolder implements UnionSplashAd {

    private static AtomicInteger sRenderCount = new AtomicInteger(0);

    private static AtomicInteger sLoadCount = new AtomicInteger(0);


    /**
     * Package-private so the forwarders and download listener can read it when their callbacks
     * fire. It is null after the type-only constructor until setAdInfo is called, and every reader
     * here checks for that or passes it on as is.
     */
    AdInfo adInfo;
    /**
     * 产生时间
     */
    private long loadTimeMillis = 0;
    private SplashAD gdtAd;
    private SplashAd baiduAd;
    private KsSplashScreenAd ksAd;
    private CSJSplashAd csjAd;
    private LiquidSplashAd adxAd;
    /**
     * Matched case-insensitively in render against "adx", "tt", "vv", "gdt", "ssp", "ks" and
     * "noah"; any other value makes render return false.
     */
    private String adType;
    private UnionSplashAd.InteractionListener interactionListener;
    private UnifiedVivoSplashAd vivoAd;
    private View vivoSplashView;
    private com.noah.api.SplashAd noahAd;

    public SplashAdHolder(CSJSplashAd ad, AdInfo adInfo) {
        loadTimeMillis = System.currentTimeMillis();
        adType = "tt";
        csjAd = ad;
        this.adInfo = adInfo;
    }

    public SplashAdHolder(KsSplashScreenAd ad, AdInfo adInfo) {
        loadTimeMillis = System.currentTimeMillis();
        adType = "ks";
        ksAd = ad;
        this.adInfo = adInfo;
    }

    public SplashAdHolder(LiquidSplashAd ad, AdInfo adInfo) {
        loadTimeMillis = System.currentTimeMillis();
        adType = "adx";
        adxAd = ad;
        this.adInfo = adInfo;
    }

    /**
     * Leaves every ad field null, so render returns false until the matching setter is called,
     * e.g. new SplashAdHolder("gdt") followed by setSplashAd.
     */
    public SplashAdHolder(String type) {
        loadTimeMillis = System.currentTimeMillis();
        adInfo = null;
        this.adType = type;
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final SplashAd getBdSplashAd() {
        return baiduAd;
    }

    @Override
    public final String getCacheTime() {
        // Integer division truncates to whole seconds: an ad loaded 2500 ms ago gives "2".
        return "" + (System.currentTimeMillis() - loadTimeMillis) / 1000L;
    }

    @Override
    public final String getCpm() {
        // Falls back to "0" when no adInfo is attached, so callers always get a parsable price
        // string.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public final KsSplashScreenAd getKsSplashAd() {
        return ksAd;
    }

    @Override
    public final InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public final com.noah.api.SplashAd getNoahSplashAd() {
        return noahAd;
    }

    @Override
    public final SplashAD getSplashAD() {
        return gdtAd;
    }

    @Override
    public final CSJSplashAd getTTSplashAd() {
        return csjAd;
    }

    @Override
    public final UnifiedVivoSplashAd getVivoSplashAd() {
        return vivoAd;
    }

    @Override
    public final View getVivoSplashView() {
        return vivoSplashView;
    }

    @Override
    public final String getWfSort() {
        // Empty string rather than null when no adInfo is attached.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public final boolean isValid() {
        long maxTime;
        // A positive validTime from adInfo is used as milliseconds; zero, negative or missing
        // falls back to the default.
        if (adInfo != null && adInfo.validTime > 0) {
            maxTime = adInfo.validTime;
        } else {
            //十分钟
            maxTime = 600000L;
        }
        BLogger.d("UAD_LOG", "isValid time= " + maxTime);
        // The comparison is strict: with the default, an ad 599 s old is valid and one exactly 600
        // s old is not.
        return (System.currentTimeMillis() - loadTimeMillis) < maxTime;
    }

    @Override
    public final boolean render(ViewGroup container) {
        // Returns false on a null container, so nothing is reported as rendered.
        if (container == null) {
            return false;
        }
        // The Liquid branch reports no render event here and adds its view without extra layout
        // params.
        if ("adx".equalsIgnoreCase(adType) && adxAd != null) {
            adxAd.setInteractionListener(new LiquidInteractionForwarder(this, interactionListener));
            container.removeAllViews();
            container.addView(adxAd.getView());
            return true;
        } else if ("tt".equalsIgnoreCase(adType) && csjAd != null) {
            AdEventTracker.reportRender(adInfo);
            csjAd.setSplashAdListener(new CsjSplashForwarder(this, interactionListener));
            // The download listener is attached only for download ads.
            if (csjAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                csjAd.setDownloadListener(new AppDownloadListener(this));
            }
            container.removeAllViews();
            container.addView(csjAd.getSplashView());
            return true;
        } else if ("vv".equalsIgnoreCase(adType) && vivoSplashView != null) {
            AdEventTracker.reportRender(adInfo);
            container.removeAllViews();
            container.addView(vivoSplashView);
            return true;
        } else if ("gdt".equalsIgnoreCase(adType) && gdtAd != null) {
            AdEventTracker.reportRender(adInfo);
            GdtSplashRenderer.show(container, gdtAd);
            return true;
        } else if ("ssp".equalsIgnoreCase(adType) && baiduAd != null) {
            AdEventTracker.reportRender(adInfo);
            baiduAd.show(container);
            return true;
        } else if ("ks".equalsIgnoreCase(adType) && ksAd != null) {
            AdEventTracker.reportRender(adInfo);
            container.removeAllViews();
            // The Kuaishou view is built against whichever activity UnionActivityUtils reports as
            // current at render time.
            View ksView = ksAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(),
                    new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdEventTracker.reportClick(adInfo);
                            if (interactionListener != null) {
                                // Kuaishou gives no view with its callbacks, so the listener
                                // receives null here and in onAdShow.
                                interactionListener.onAdClick(null);
                            }
                        }

                        @Override
                        public void onAdShowEnd() {
                            if (interactionListener != null) {
                                interactionListener.onAdTimeOver();
                            }
                        }

                        // A show error is passed on as a skip, so the caller moves on just as it
                        // would after a user skip.
                        @Override
                        public void onAdShowError(int code, String msg) {
                            if (interactionListener != null) {
                                interactionListener.onAdSkip();
                            }
                        }

                        @Override
                        public void onAdShowStart() {
                            AdEventTracker.reportShow(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null);
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onSkippedAd() {
                            if (interactionListener != null) {
                                interactionListener.onAdSkip();
                            }
                        }
                    });
            // Sized to fill the container, since the view is added without parent-specific layout
            // params.
            ksView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(ksView);
            return true;
        } else if ("noah".equalsIgnoreCase(adType) && noahAd != null) {
            AdEventTracker.reportRender(adInfo);
            BLogger.d("UAD_LOG", "noah show...");
            noahAd.showSplashAd(container);
            return true;
        }
        // Reached when adType matches no branch or its ad field is still null.
        return false;
    }

    @Override
    public final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final void setBdSplashAd(SplashAd baiduAd) {
        this.baiduAd = baiduAd;
    }

    @Override
    public final void setInteractionListener(UnionSplashAd.InteractionListener l) {
        this.interactionListener = l;
    }

    @Override
    public final void setNoahSplashAd(com.noah.api.SplashAd splashAd) {
        this.noahAd = splashAd;
    }

    @Override
    public final void setSplashAd(SplashAD gdtAd) {
        this.gdtAd = gdtAd;
    }

    @Override
    public final void setVivoSplashAd(UnifiedVivoSplashAd vv) {
        this.vivoAd = vv;
    }

    @Override
    public final void setVivoSplashAdView(View v) {
        this.vivoSplashView = v;
    }

    @Override
    public final String source() {
        // Returns null, not an empty string, when no adInfo is attached, unlike getWfSort.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
