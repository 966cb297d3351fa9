/*
 * Runs the library end to end under Robolectric. It initialises the library with an app id per
 * network and gives the adx manager a waterfall for a splash slot and a draw slot. It then loads
 * each slot through its waterfall adapter, renders the ads into one container and prints what
 * reached the report tracker. Splash callbacks arrive through the main looper, so the test idles
 * that looper before reading results. Draw work runs on the slot's pool, so the test waits on that
 * pool. Init must run first, because every loader takes its context from AdUnionTool.
 */
package com.lannevel.union.sdk.example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.tracker.report.ReportTracker;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.manager.AdManager;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.waterfall.FeedWaterfallAdapter;
import com.lannevel.union.sdk.waterfall.SplashWaterfallAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The library as an app uses it, under Robolectric, which stands in for the phone: a splash slot
 * whose first network fails, then a draw-video slot. Run by the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionAdExample {

    @Test
    public void run() throws Exception {
        // Keyed by network name; AdUnionTool.getAppId looks ids up by these same keys.
        Map<String, String> appIds = new HashMap<>();
        appIds.put("gdt", "gdt-app");
        appIds.put("tt", "tt-app");
        // Stores the application context that each loader's sdk() builds its network object from;
        // loads before this would have no context.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
        // The server's waterfalls: gdt has no unit for the splash slot, so its load fails.
        List<So> splashWaterfall = Arrays.asList(new So("gdt", "", 1, 0, "12.5"), new So("tt", "tt-splash", 2, 300000, "10"));
        // The lists are stored under the slot ids the UnionAdSlots below use; the draw adapter
        // reads its list back through getWaterfall.
        AdTool.getAdTool().getAdxManager().setWaterfall("splash", splashWaterfall);
        AdTool.getAdTool().getAdxManager().setWaterfall("draw", Arrays.asList(new So("tt", "tt-draw", 1, 0, "8")));

        // A set-up activity gives the container a window to draw into.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        System.out.println("== splash slot, waterfall " + describe(splashWaterfall));
        // The anonymous listener only adds to this list, so the ad can be read once the looper has
        // run.
        final List<UnionSplashAd> splashAds = new ArrayList<>();
        // The adapter gets its own copy of the list, so splashWaterfall stays as printed.
        new SplashWaterfallAdapter(new UnionAdSlot("splash", 0, 0), new ArrayList<>(splashWaterfall), new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onSplashAdLoad(UnionSplashAd ad) {
                // The gdt entry has no unit and fails, and Loads.tryNext moves the adapter on, so
                // the ad that arrives here comes from the tt entry.
                System.out.println("splash loaded: " + ad.source() + ", cpm " + ad.getCpm() + ", wf_sort " + ad.getWfSort());
                splashAds.add(ad);
            }

            @Override
            public void onError(int code, String message) {
                // Reached only when the last tried entry fails and tryNext declines to go on.
                System.out.println("splash error: " + code + " " + message);
            }
        }, 3000).requestWaterfall("");
        // Runs the queued main-looper work so the load callbacks have fired; without it splashAds
        // is still empty and get(0) throws.
        shadowOf(Looper.getMainLooper()).idle();
        UnionSplashAd splash = splashAds.get(0);
        // Set before render, so the show and click that render and the tap cause reach a listener;
        // Loads.shown and Loads.clicked skip a null one.
        splash.setInteractionListener(new UnionSplashAd.InteractionListener() {
            @Override
            public void onAdClick(View view) {
                System.out.println("splash clicked");
            }

            @Override
            public void onAdShow(View view) {
                System.out.println("splash shown");
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdTimeOver() {
            }
        });
        // render reports whether the ad went into the container.
        System.out.println("splash rendered: " + splash.render(container));
        shadowOf(Looper.getMainLooper()).idle();
        // Taps the first view the splash put into the container, to drive the click path.
        container.getChildAt(0).performClick();

        System.out.println("== draw slot (type 1, scene 1)");
        final List<UnionDrawVideoAd> drawAds = new ArrayList<>();
        // Type 1 makes the tt and ks loaders take their draw branch and answer through
        // onDrawVideoAdLoad; scene 1 is handed to the gdt and ks draw ads.
        UnionAdSlot drawSlot = new UnionAdSlot("draw", 1, 1);
        new FeedWaterfallAdapter(drawSlot, new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall("draw")), new UnionFeedAd.UnionFeedAdListener() {
            // The loaders shown answer a type 1 slot through onDrawVideoAdLoad, so this stays
            // empty.
            @Override
            public void onFeedAdLoad(List<UnionFeedAd> ads) {
            }

            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                drawAds.addAll(ads);
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("draw error: " + code + " " + message);
            }
        }).requestWaterfall("");
        // The adapter loads on the slot's own thread: wait for it.
        ExecutorServiceFactory.getThreadPool("draw", 1).submit(() -> { }).get();
        // Throws if no draw ad loaded; only the first of the list is used.
        UnionDrawVideoAd draw = drawAds.get(0);
        System.out.println("draw loaded: " + draw.getSource() + " \"" + draw.getTitle() + "\", " + draw.getVideoDuration() + " s, cpm " + draw.getCpm());
        draw.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdClick(View view, int type) {
                System.out.println("draw clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("draw shown");
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                System.out.println("draw render failed: " + code + " " + message);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The cast assumes the rendered draw view is a ViewGroup.
                System.out.println("draw rendered: " + view.getClass().getSimpleName() + " with " + ((android.view.ViewGroup) view).getChildCount() + " views");
                // The splash leaves the container so the draw view takes its place.
                container.removeAllViews();
                container.addView(view);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // A second wait, so that work the render queued on the draw pool ends before AdManager is
        // asked for a next ad; null prints none.
        ExecutorServiceFactory.getThreadPool("draw", 1).submit(() -> { }).get();
        UnionDrawVideoAd next = AdManager.getInstance().getDrawVideoAd("draw");
        System.out.println("preloaded next draw ad: " + (next != null ? next.getSource() + " \"" + next.getTitle() + "\"" : "none"));

        System.out.println("== reports that reached the report tracker");
        // Lists the events the loaders reported through AdEventTracker that reached ReportTracker,
        // such as the gdt load error and the splash show and click.
        for (Map<String, String> report : ReportTracker.getInstance().getReports()) {
            System.out.println(report.get("event") + " " + report);
        }
    }

    /**
     * Joins each entry's id and unit; a list holding only tt with unit "tt-draw" gives tt(unit
     * "tt-draw") once trim drops the trailing space.
     */
    private static String describe(List<So> waterfall) {
        StringBuilder text = new StringBuilder();
        for (So so : waterfall) {
            text.append(so.getId()).append("(unit \"").append(so.getSi()).append("\") ");
        }
        return text.toString().trim();
    }
}
