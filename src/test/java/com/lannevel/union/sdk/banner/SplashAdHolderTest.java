/*
 * Drives SplashAdHolder through rendering, shows, clicks and downloads on each network's ad. The
 * test checks what the interaction listener heard and the order of events in ReportTracker.
 * loadListener collects the ads that the loaders deliver, so one loop can render them all.
 */
package com.lannevel.union.sdk.banner;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.lannevel.adx.sdk.tracker.report.ReportTracker;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.UnionTestBase;
import com.lannevel.union.sdk.loader.GdtSplashRenderer;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.VvAdLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashAdHolderTest extends UnionTestBase {
    /**
     * Callback names in the order the holder delivered them, which the assertions compare as
     * lists.
     */
    private final List<String> heard = new ArrayList<>();

    private final UnionSplashAd.InteractionListener listener = new UnionSplashAd.InteractionListener() {
        @Override
        public void onAdClick(View view) {
            heard.add("click");
        }

        @Override
        public void onAdShow(View view) {
            heard.add("show");
        }

        @Override
        public void onAdSkip() {
            heard.add("skip");
        }

        @Override
        public void onAdTimeOver() {
            heard.add("timeOver");
        }
    };

    private final List<UnionSplashAd> loaded = new ArrayList<>();

    private final UnionSplashAd.UnionSplashAdListener loadListener = new UnionSplashAd.UnionSplashAdListener() {
        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            loaded.add(ad);
        }

        @Override
        public void onError(int code, String message) {
            // Any load failure fails the test at once, instead of leaving the ad missing from
            // loaded.
            throw new AssertionError(message);
        }
    };

    @Test
    public void ttSplashShowAndClickReachListenerAndTracker() {
        SplashAdHolder ad = new SplashAdHolder(new CSJSplashAd(activity, "t", TTAdConstant.INTERACTION_TYPE_LANDING_PAGE), adInfo("tt", 0));
        ad.setInteractionListener(listener);

        assertTrue(ad.render(container));
        // idle(0) runs the posted show before the click, which puts "show" ahead of "click" in
        // both lists.
        idle(0);
        container.getChildAt(0).performClick();

        assertEquals(Arrays.asList("show", "click"), heard);
        assertEquals(Arrays.asList("render", "show", "click"), events());
        // Index 2 is the click report, after render and show, and it carries adInfo's derived unit
        // id.
        assertEquals("tt-unit", ReportTracker.getInstance().getReports().get(2).get("unit_id"));
    }

    @Test
    public void everyNetworkBranchPutsItsAdInTheContainer() {
        UnionAdSlot slot = new UnionAdSlot("splash", 0, 0);
        slot.setUnitId("unit");
        slot.setAdCount(1);
        // The adapter is null. No idle runs between these calls and the loop, so the five ads are
        // already in loaded, in call order.
        GdtSplashRenderer.load(slot, loadListener, null, "", 0, false);
        VvAdLoader.load(slot, loadListener, null, "", 0, false);
        NoahAdLoader.load(slot, loadListener, null, "", 0, false);
        KsAdLoader.load(slot, loadListener, null, "", false);
        SspAdLoader.load(slot, loadListener, null, "", 0, false);
        // This holder is built by name without AdInfo, so source() returns null even though it is
        // named "ssp".
        SplashAdHolder baidu = new SplashAdHolder("ssp");
        baidu.setBdSplashAd(new SplashAd(activity));
        loaded.add(baidu);

        for (UnionSplashAd ad : loaded) {
            FrameLayout box = new FrameLayout(activity);
            container.addView(box);
            ad.setInteractionListener(listener);
            assertTrue(ad.render(box));
            assertEquals(1, box.getChildCount());
            idle(0);
            box.getChildAt(0).performClick();
        }

        // The order follows the order of the load calls, with null for the holder that has no
        // AdInfo.
        assertEquals(Arrays.asList("gdt", "vv", "noah", "ks", "ssp", null), sources());
        // Every network but Baidu, whose stand-in reports nothing, tells of the show and the click.
        assertEquals(10, heard.size());
    }

    @Test
    public void downloadIsReportedOnceAndInstallsFromTheDownloadUrl() {
        AdInfo info = adInfo("tt", 0);
        info.downloadUrl = "file:///sdcard/Download/game.apk";
        SplashAdHolder ad = new SplashAdHolder(new CSJSplashAd(activity, "game", TTAdConstant.INTERACTION_TYPE_DOWNLOAD), info);
        // The ad is rendered without a listener, and no idle follows, so no show event is recorded
        // before the clicks.
        ad.render(container);

        // Each click downloads again, and the SDK reports progress twice per download.
        container.getChildAt(0).performClick();
        container.getChildAt(0).performClick();

        // The second click adds only a click event; download_start and download_finish appear
        // once.
        assertEquals(Arrays.asList("render", "click", "download_start", "download_finish", "click"), events());
        // The install intent opens the download URL with the APK MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(info.downloadUrl, install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only one install activity was started for the two clicks.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private List<String> sources() {
        List<String> sources = new ArrayList<>();
        for (UnionSplashAd ad : loaded) {
            // This reads source(), not getSource(), so an ad without AdInfo contributes null.
            sources.add(ad.source());
        }
        return sources;
    }
}
