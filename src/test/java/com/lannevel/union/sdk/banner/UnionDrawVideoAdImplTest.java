/*
 * Drives UnionDrawVideoAdImpl over each network's ad object (tt self-rendered and express ads, gdt
 * native data, ks draw ads and the adx LiquidDrawVideoAd). It checks the view each renders, the
 * timed button-and-card animation, the countdown, the listener calls, the recorded events and the
 * next ad preloaded for the slot. Each test builds an ad, attaches a Recorder through the render
 * helper, then usually adds the reported view to the base class's container and moves the clock
 * with idle so that posted callbacks run. Preloads run on the slot's pool from
 * ExecutorServiceFactory, so tests wait on an empty task submitted there before they assert.
 */
package com.lannevel.union.sdk.banner;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionTestBase;
import com.lannevel.union.sdk.manager.AdManager;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class UnionDrawVideoAdImplTest extends UnionTestBase {

    /**
     * Keeps what the ad tells its listener.
     */
    static final class Recorder implements UnionDrawVideoAd.InteractionListener {
        /**
         * Callback names in arrival order, compared whole against expected lists, so a missing,
         * extra or repeated callback fails the test.
         */
        final List<String> heard = new ArrayList<>();
        /**
         * Set only by onRenderSuccess; it stays null if the ad never renders, and tests that read
         * .view then fail with a NullPointerException.
         */
        View view;
        float width;
        float height;

        @Override
        public void onAdClick(View view, int type) {
            heard.add("click");
        }

        @Override
        public void onAdShow(View view, int type) {
            heard.add("show");
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            heard.add("renderFail");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            heard.add("rendered");
            this.view = view;
            this.width = width;
            this.height = height;
        }
    }

    @Test
    public void everySourceRendersItsView() {
        // The tests expect this resource text as the description line in scene 1, in place of the
        // ad's own description ("desc" for ttAd).
        String rewardDesc = activity.getString(R.string.ad_draw_reward_desc);
        // Scene 1 with a 15000 ms video: the reward text is the description and the countdown view
        // is visible, without render() ever being called.
        View tt1 = render(ttAd(1, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15000)).view;
        assertEquals(rewardDesc, text(tt1, R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, tt1.findViewById(R.id.ad_video_time).getVisibility());

        // Scene 0 instead has the ll_ad_detail block, and its button reads
        // TTDrawFeedAd.getButtonText for a landing-page ad with " >" appended.
        View tt0 = render(ttAd(0, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15000)).view;
        assertNotNull(tt0.findViewById(R.id.ll_ad_detail));
        assertEquals("查看详情 >", text(tt0, R.id.btn_video_ad_action));

        // gdt in scene 0 shows the detail card, hides adInfoContainer and puts the data's app name
        // into tv_app_name.
        View gdt0 = render(gdtAd(0, new NativeUnifiedADData("gdt ad", "Game"))).view;
        assertEquals(View.VISIBLE, gdt0.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.GONE, gdt0.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals("Game", text(gdt0, R.id.tv_app_name));

        // gdt in scene 1 with no app name shows adInfoContainer, the reward text as description
        // and the data's title in ad_title.
        View gdt1 = render(gdtAd(1, new NativeUnifiedADData("gdt ad", null))).view;
        assertEquals(View.VISIBLE, gdt1.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals(rewardDesc, text(gdt1, R.id.tv_ad_desc));
        assertEquals("gdt ad", text(gdt1, R.id.ad_title));

        // The express ad's own view is expected as the rendered view itself, not a wrapper around
        // it.
        TTNativeExpressAd express = new TTNativeExpressAd(activity, "express", TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
        assertSame(express.getExpressAdView(), render(new UnionDrawVideoAdImpl(express, adInfo("tt", 0), slot("draw", 0))).view);

        KsDrawAd ks = new KsDrawAd();
        // The ks ad uses the constructor with the extra int and a scene-1 slot; only the width,
        // 320, is checked.
        Recorder ksRendered = render(new UnionDrawVideoAdImpl(ks, adInfo("ks", 0), 1, slot("draw", 1)));
        assertSame(ks.getDrawView(activity), ksRendered.view);
        assertEquals(320f, ksRendered.width, 0f);

        // The adx ad reports its own view at the screen's full width and height in pixels.
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd(activity, "adx-1", "adx ad", 15);
        Recorder adxRendered = render(new UnionDrawVideoAdImpl(adx, adInfo("ssp", 0), slot("draw", 0)));
        assertSame(adx.getView(), adxRendered.view);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, adxRendered.width, 0f);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, adxRendered.height, 0f);
    }

    @Test
    public void renderShowsTheActionButtonThenSlidesInTheDetailCard() {
        UnionDrawVideoAd ad = ttAd(0, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15000);
        container.addView(render(ad).view);
        // Animation frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        // A second render with frames held by the paused choreographer restarts the sequence, and
        // right after it the action button is GONE.
        ad.render();
        View button = container.findViewById(R.id.btn_video_ad_action);
        View card = container.findViewById(R.id.rl_ad_detail_card);
        assertEquals(View.GONE, button.getVisibility());

        // Expected timeline: at 3100 ms the button is visible and the card still gone, at 5100 ms
        // the button is selected, and at 6100 ms the card is in with ll_ad_detail at translationX
        // -1000.
        idle(3100);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        idle(2000);
        assertTrue(button.isSelected());
        idle(1000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(-1000f, container.findViewById(R.id.ll_ad_detail).getTranslationX(), 0f);

        // Released while a replay runs: neither its end nor its delayed steps may throw.
        ad.render();
        idle(1000);
        // One second into the replay, 5100 ms of the 6100 ms sequence remain, so the following
        // 6000 ms brings every step scheduled before release due.
        ad.release();
        idle(6000);
    }

    @Test
    public void showPreloadsTheSlotsNextDrawAd() throws Exception {
        // One ks entry in this slot's waterfall, so the preload that showing this ad triggers
        // should yield a ks ad.
        AdTool.getAdTool().getAdxManager().setWaterfall("preload", Collections.singletonList(
                new AdSetting.Data.As.Wf.So("ks", "ks-draw", 1, 0, "6")));
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(new TTDrawFeedAd(activity, "t", "d", TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15),
                adInfo("tt", 0), slot("preload", 1));
        Recorder recorder = render(ad);
        container.addView(recorder.view);
        // idle(0) runs the callbacks posted to the now-attached views, such as the show callbacks.
        idle(0);
        // Waits out the slot's pool, where the show is expected to have queued the next load.
        ExecutorServiceFactory.getThreadPool("preload", 1).submit(() -> { }).get();

        // One show gives render then show to the listener, and both show and impression to the
        // event log.
        assertEquals(Arrays.asList("rendered", "show"), recorder.heard);
        assertEquals(Arrays.asList("show", "impression"), events());
        UnionDrawVideoAd next = AdManager.getInstance().getDrawVideoAd("preload");
        assertEquals("ks", next.source());
        // The preloaded ad is handed out once: a second get for the same slot finds nothing.
        assertNull(AdManager.getInstance().getDrawVideoAd("preload"));
    }

    @Test
    public void adxAdFromTheFeedWaterfallReportsItsShowAndClickAndPreloadsTheNext() throws Exception {
        AdTool.getAdTool().getAdxManager().setWaterfall("adx-draw", Collections.singletonList(
                new AdSetting.Data.As.Wf.So("ssp", "ssp-draw", 1, 0, "4")));
        // Preloads the slot's waterfall directly, then waits on its pool so that getDrawVideoAd
        // finds the ssp ad.
        AdManager.getInstance().preloadDrawAdWf(slot("adx-draw", 0));
        ExecutorServiceFactory.getThreadPool("adx-draw", 1).submit(() -> { }).get();
        UnionDrawVideoAd ad = AdManager.getInstance().getDrawVideoAd("adx-draw");
        Recorder recorder = render(ad);
        container.addView(recorder.view);
        // With the view attached, idle(0) lets the show be reported before the click below.
        ad.render();
        idle(0);
        recorder.view.performClick();
        // The show is expected to queue another preload; this wait lets it finish so the last get
        // returns an ssp ad again.
        ExecutorServiceFactory.getThreadPool("adx-draw", 1).submit(() -> { }).get();

        assertEquals(Arrays.asList("rendered", "show", "click"), recorder.heard);
        assertEquals(Arrays.asList("show", "impression", "click"), events());
        assertEquals("ssp", AdManager.getInstance().getDrawVideoAd("adx-draw").source());
    }

    @Test
    public void titleOfAnAppAdAsksBeforeItClicksTheAction() {
        // An app ad (name "Game") in scene 1: a click on layoutTitle asks first in a dialog naming
        // the app.
        UnionDrawVideoAd ad = gdtAd(1, new NativeUnifiedADData("gdt ad", "Game"));
        final List<String> asked = new ArrayList<>();
        ad.setCustomItemClickListener(new UnionDrawVideoAd.CustomItemClickListener() {
            @Override
            public void onTitleClick(int type) {
                asked.add("title " + type);
            }

            @Override
            public void onCancel() {
                asked.add("cancel");
            }

            @Override
            public void onDownload() {
                asked.add("download");
            }
        });
        Recorder recorder = render(ad);
        container.addView(recorder.view);
        idle(0);

        container.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(org.robolectric.Shadows.shadowOf(dialog).getMessage().toString().contains("Game"));
        // No click has been reported yet; the dialog holds it back until it is confirmed.
        assertEquals(Arrays.asList("rendered", "show"), recorder.heard);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Confirming gives onTitleClick with type 2 and then onDownload, and only now the click to
        // the listener and the event log.
        assertEquals(Arrays.asList("title 2", "download"), asked);
        assertEquals(Arrays.asList("rendered", "show", "click"), recorder.heard);
        assertEquals(Arrays.asList("show", "impression", "click"), events());
    }

    @Test
    public void gdtActionLabelsFollowTheAppStatus() {
        NativeUnifiedADData app = new NativeUnifiedADData("gdt ad", "Game");
        View view = render(gdtAd(1, app)).view;
        // App status paired with the label both action views must show; 0 and 32 share the
        // download text, and status 4 puts the progress given to setAppStatus (30) into its label.
        Object[][] labels = {
                {0, activity.getString(R.string.feed_ad_action_download)},
                {32, activity.getString(R.string.feed_ad_action_download)},
                {1, activity.getString(R.string.draw_ad_action_open)},
                {4, "下载30%"},
                {8, "安装"},
                {16, "下载失败，重新下载"},
                {64, activity.getString(R.string.feed_ad_action_landing)},
        };
        for (Object[] label : labels) {
            // The labels are read right after setAppStatus with no further call on the ad, so they
            // must follow the data's status by themselves.
            app.setAppStatus((Integer) label[0], 30);
            assertEquals(label[1], text(view, R.id.ad_action));
            assertEquals(label[1], text(view, R.id.tv_video_ad_action));
        }

        // Without an app name, status 1 still gives the landing label rather than the open label.
        NativeUnifiedADData web = new NativeUnifiedADData("gdt ad", null);
        View webView = render(gdtAd(1, web)).view;
        web.setAppStatus(1, 0);
        assertEquals(activity.getString(R.string.feed_ad_action_landing), text(webView, R.id.ad_action));
    }

    @Test
    public void sceneOneCountsTheVideoDown() {
        container.addView(render(ttAd(1, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15000)).view);
        // 15000 ms shows as "15s" once attached, and after 1000 ms as "14s", one second per tick.
        idle(0);
        assertEquals("15s", text(container, R.id.ad_video_time));
        idle(1000);
        assertEquals("14s", text(container, R.id.ad_video_time));

        // A duration of 0 hides the countdown view altogether.
        View unknownLength = render(ttAd(1, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 0)).view;
        assertEquals(View.GONE, unknownLength.findViewById(R.id.ad_video_time).getVisibility());
    }

    @Test
    public void onlyTheFirstListenerIsKept() {
        TTNativeExpressAd express = new TTNativeExpressAd(activity, "express", TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
        UnionDrawVideoAd ad = new UnionDrawVideoAdImpl(express, adInfo("tt", 0), slot("draw", 0));
        Recorder first = render(ad);
        // The second listener is ignored: it never hears even the render, while the first keeps
        // every callback.
        Recorder second = render(ad);
        // The view is never attached and the clock never moves, so its posted show never runs and
        // the first recorder holds only rendered and click.
        express.getExpressAdView().performClick();

        assertEquals(Arrays.asList("rendered", "click"), first.heard);
        assertTrue(second.heard.isEmpty());
    }

    /**
     * AdInfo takes the duration in milliseconds and TTDrawFeedAd in seconds, hence the division:
     * 15000 becomes 15.0.
     */
    private UnionDrawVideoAd ttAd(int scene, int interactionType, double videoDuration) {
        AdInfo info = adInfo("tt", 0);
        info.videoDuration = videoDuration;
        return new UnionDrawVideoAdImpl(new TTDrawFeedAd(activity, "tt ad", "desc", interactionType, videoDuration / 1000), info, slot("draw", scene));
    }

    /**
     * The scene goes both to the constructor and to the slot; info.appName is always "Game", even
     * when the data has no app name.
     */
    private UnionDrawVideoAd gdtAd(int scene, NativeUnifiedADData data) {
        AdInfo info = adInfo("gdt", 0);
        info.appName = "Game";
        return new UnionDrawVideoAdImpl(data, info, scene, slot("draw", scene));
    }

    /**
     * Every slot here uses 1 in the middle position, the value the feed waterfall test pairs with
     * draw ads; the scene is the last argument.
     */
    private static UnionAdSlot slot(String slotId, int scene) {
        return new UnionAdSlot(slotId, 1, scene);
    }

    /**
     * Only sets the listener; the tests expect this call alone to produce onRenderSuccess, and a
     * second call on one ad shows that the new listener is dropped.
     */
    private static Recorder render(UnionDrawVideoAd ad) {
        Recorder recorder = new Recorder();
        ad.setInteractionListener(recorder);
        return recorder;
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView, and a
     * NullPointerException if there is none.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
