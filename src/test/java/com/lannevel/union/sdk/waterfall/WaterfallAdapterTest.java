/*
 * Exercises the splash, feed and banner waterfall adapters, which walk an ordered list of So
 * entries (network, unit id, sort, valid time, cpm), loading from one network after another. Each
 * run reports either the first ad that fills or a single error. Loads go to the stubbed SDKs,
 * where an empty unit id makes a load fail, which is how the tests make an entry fail. Listeners
 * append to heard, and the feed listener also records its thread, so the tests check the order of
 * outcomes and, for feed, the thread the results arrive on.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.tracker.report.ReportTracker;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.UnionTestBase;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class WaterfallAdapterTest extends UnionTestBase {
    /**
     * What the listeners heard, as "network" for an ad and "error code" for an error.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Threads the feed callbacks ran on, checked afterwards against the main looper's thread.
     */
    private final List<Thread> threads = new ArrayList<>();

    private final UnionSplashAd.UnionSplashAdListener splashListener = new UnionSplashAd.UnionSplashAdListener() {
        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            heard.add(ad.source());
        }

        @Override
        public void onError(int code, String message) {
            heard.add("error " + code);
        }
    };

    private final UnionFeedAd.UnionFeedAdListener feedListener = new UnionFeedAd.UnionFeedAdListener() {
        @Override
        public void onFeedAdLoad(List<UnionFeedAd> ads) {
            threads.add(Thread.currentThread());
            heard.add("feed " + ads.get(0).getAdInfo().source);
        }

        @Override
        public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
            threads.add(Thread.currentThread());
            heard.add("draw " + ads.get(0).source());
        }

        @Override
        public void onError(int code, String message) {
            heard.add("error " + code);
        }
    };

    @Test
    public void splashTakesEntriesInOrderAndFallsThroughToTheOneThatFills() {
        UnionAdSlot slot = new UnionAdSlot("splash", 0, 0);
        SplashWaterfallAdapter adapter = new SplashWaterfallAdapter(slot, waterfall(
                new So("gdt", "", 1, 0, "20"), new So("tt", "tt-unit", 2, 300000, "12.5"), new So("ks", "ks-unit", 3, 0, "5")), splashListener, 3000);
        // gdt has no unit and fails, tt fills, and ks stays untried, so only "tt" is heard and the
        // adapter is not exhausted.
        adapter.requestWaterfall("");
        idle(0);

        assertEquals(Arrays.asList("tt"), heard);
        // The filling entry's unit, cpm, sort (as a string) and valid time are copied onto the
        // slot; the app id is not taken from the entry.
        assertEquals("tt-unit", slot.getUnitId());
        assertEquals("tt-app", slot.getAppId());
        assertEquals("12.5", slot.getCpm());
        assertEquals("2", slot.getWf_sort());
        assertEquals(300000, slot.getValid_time());
        // The first report recorded belongs to the failed gdt entry.
        assertEquals("gdt", ReportTracker.getInstance().getReports().get(0).get("source"));
        assertFalse(adapter.isExhausted());
    }

    @Test
    public void splashEndsInOnErrorOnceEveryEntryFailed() {
        SplashWaterfallAdapter adapter = new SplashWaterfallAdapter(new UnionAdSlot("splash", 0, 0), waterfall(
                new So("vv", "", 1, 0, "9"), new So("noah", "", 2, 0, "8"), new So("ssp", "", 3, 0, "7")), splashListener, 3000);
        adapter.requestWaterfall("");
        idle(0);

        // Every entry has an empty unit: each failure logs an "error" event, and the listener
        // hears one error, code 20001, only at the end.
        assertEquals(Arrays.asList("error 20001"), heard);
        assertEquals(Arrays.asList("error", "error", "error"), events());
        assertTrue(adapter.isExhausted());
    }

    @Test
    public void splashLoadAdPicksTheLoaderByItsSdkName() {
        AdTool.getAdTool().getAdxManager().setWaterfall("direct", Arrays.asList(
                new So("gdt", "gdt-unit", 1, 0, "1"), new So("ks", "ks-unit", 2, 0, "1"),
                new So("vv", "vv-unit", 3, 0, "1"), new So("tt", "tt-unit", 4, 0, "1")));
        // With a null waterfall, loadAd takes the network from its __sdk__ name; "__sdk__other"
        // matches none and gives tt, the fourth ad heard.
        SplashWaterfallAdapter adapter = new SplashWaterfallAdapter(new UnionAdSlot("direct", 0, 0), null, splashListener, 3000);
        for (String sdk : new String[]{"__sdk__gdt", "__sdk__ks", "__sdk__vv", "__sdk__other"}) {
            adapter.loadAd(sdk, "");
        }

        assertEquals(Arrays.asList("gdt", "ks", "vv", "tt"), heard);
    }

    @Test
    public void feedLoadsDrawAdsForTypeOneAndFeedAdsOtherwiseOffTheMainThread() throws Exception {
        // Slot type 1 loads draw ads: tt has no unit and fails, so gdt fills and "draw gdt" is
        // heard.
        new FeedWaterfallAdapter(new UnionAdSlot("feed-draw", 1, 1), waterfall(
                new So("tt", "", 1, 0, "3"), new So("gdt", "gdt-unit", 2, 0, "2")), feedListener).requestWaterfall("");
        // The failed tt load queues the gdt entry behind the first wait.
        ExecutorServiceFactory.getThreadPool("feed-draw", 1).submit(() -> { }).get();
        // The second wait covers the gdt load queued behind the first.
        ExecutorServiceFactory.getThreadPool("feed-draw", 1).submit(() -> { }).get();
        // Type 0 loads feed ads, and the single ssp entry fills.
        new FeedWaterfallAdapter(new UnionAdSlot("feed", 0, 0), waterfall(new So("ssp", "ssp-unit", 1, 0, "2")), feedListener).requestWaterfall("");
        ExecutorServiceFactory.getThreadPool("feed", 1).submit(() -> { }).get();

        assertEquals(Arrays.asList("draw gdt", "feed ssp"), heard);
        // Every load callback must have run on a pool thread, never on the main looper's.
        for (Thread thread : threads) {
            assertNotSame(Looper.getMainLooper().getThread(), thread);
        }
    }

    @Test
    public void bannerFallsBackOnceToTheOtherNetwork() {
        AdTool.getAdTool().getAdxManager().setWaterfall("banner", Arrays.asList(
                new So("gdt", "gdt-unit", 1, 0, "1"), new So("tt", "", 2, 0, "1")));
        final List<AdInfo> banners = new ArrayList<>();
        UnionBannerAd.UnionBannerAdListener listener = new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onBannerAdLoad(UnionBannerAd ad) {
                banners.add(ad.getAdInfo());
            }

            @Override
            public void onError(int code, String message) {
                heard.add("error " + code);
            }
        };
        BannerWaterfallAdapter adapter = new BannerWaterfallAdapter(new UnionAdSlot("banner", 0, 0), listener);
        // This slot's entries come from the ad tool's waterfall; the gdt entry fills synchronously
        // and the adapter counts as exhausted afterwards.
        adapter.requestWaterfall("TT");
        assertEquals("gdt", banners.get(0).source);
        assertEquals("gdt-unit", banners.get(0).unitId);
        assertTrue(adapter.isExhausted());

        // The tt entry has no unit, and a banner load is never handed the adapter to fall back on.
        new BannerWaterfallAdapter(new UnionAdSlot("banner", 0, 0), listener).requestWaterfall(null);
        // 40004 is TTAdNative's empty-code-id error, reaching the listener unchanged, and banners
        // still holds only the first ad.
        assertEquals(Arrays.asList("error 40004"), heard);
        assertEquals(1, banners.size());
    }

    /**
     * Returns a modifiable ArrayList rather than the fixed-size list that Arrays.asList gives.
     */
    private static List<So> waterfall(So... entries) {
        return new ArrayList<>(Arrays.asList(entries));
    }
}
