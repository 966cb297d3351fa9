/*
 * Drives a feed slot through a server-supplied waterfall, one network per request. Each
 * requestWaterfall call runs on the worker pool ExecutorServiceFactory gives for the slot ID.
 * There it copies the head entry's sort position, valid time and cpm into the shared UnionAdSlot,
 * removes that entry, and lets reqInner pick the loader by network ID, passing this adapter along.
 * loadAd is a separate single-network path keyed by an "__sdk__" prefix, whose loaders get null
 * instead of the adapter.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.loader.ApkInstallHelper;
import com.lannevel.union.sdk.loader.GdtSplashRenderer;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;

import java.util.List;

public final class FeedWaterfallAdapter implements AdSlot {

    UnionAdSlot slot;
    UnionFeedAd.UnionFeedAdListener listener;
    /**
     * Stored as given, not copied, so each removal in requestWaterfall also shrinks the caller's
     * list.
     */
    List<AdSetting.Data.As.Wf.So> waterfall;
    /**
     * Set true in the constructor and never changed here; forwarded to every waterfall loader call
     * except gdt for slot type 1.
     */
    boolean fallbackEnabled;
    private Handler mainHandler;

    public FeedWaterfallAdapter(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionFeedAd.UnionFeedAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        fallbackEnabled = true;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // Takes the first waterfall entry off the list and loads it on the slot's worker thread.
    @Override
    public void requestWaterfall(final String appId) {
        if (slot == null || listener == null) return;
        // An empty or missing list loads nothing and calls no listener; isExhausted already
        // reports true in that case.
        if (null == waterfall || waterfall.size() == 0) return;
        ExecutorServiceFactory.getThreadPool(slot.getSlotId(),1).submit(new Runnable() {
            @Override
            public void run() {
                BLogger.d("UAD_FEED_LOG", "信息流瀑布流串行请求列表长度： " + waterfall.size());
                String id = waterfall.get(0).getId();
                final String unitId = waterfall.get(0).getSi();
                BLogger.d("UAD_FEED_LOG", "瀑布流信息流广告位 " + slot.getSlotId() + " 用 " + id + " 补余");
                slot.setAdCount(1);
                slot.setWf_sort(""+waterfall.get(0).getPos());
                slot.setWf_switch("1");
                slot.setValid_time(waterfall.get(0).getVt());
                slot.setCpm(waterfall.get(0).getCpm());
                // Removing the head before loading is what advances the waterfall. With [gdt pos
                // 1, tt pos 2], the first call loads gdt with wf_sort "1" and leaves one entry.
                // The second call loads tt and empties the list, so isExhausted turns true.
                waterfall.remove(0);
                reqInner(appId, unitId, id);
            }
        });
    }

    /**
     * Dispatches by network ID; an ID outside gdt, tt, ks, ssp and noah loads nothing and reports
     * nothing, though the unit ID is already written.
     */
    private void reqInner(final String appId, final String unitId, final String id) {
        slot.setUnitId(unitId);
        if ("gdt".equals(id)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            // Slot type 1 takes the GdtSplashRenderer.load overload without the fallback flag;
            // other types pass it.
            if(slot.getSlotType() == 1) {
                GdtSplashRenderer.load(slot, listener, FeedWaterfallAdapter.this, appId);
            }
            else {
                GdtSplashRenderer.load(slot, listener, FeedWaterfallAdapter.this, appId, fallbackEnabled);
            }
        } else if ("tt".equals(id)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            // tt, ks and noah get an empty app ID argument, while gdt and ssp get the caller's
            // appId.
            ApkInstallHelper.load(slot, listener, FeedWaterfallAdapter.this, "", fallbackEnabled);
        } else if ("ks".equals(id)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            KsAdLoader.load(slot, listener, FeedWaterfallAdapter.this, "", fallbackEnabled);
        } else if ("ssp".equals(id)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            if(slot.getSlotType() == 1) {
                SspAdLoader.load(slot, listener, FeedWaterfallAdapter.this, appId, fallbackEnabled);
            }
            else {
                SspAdLoader.loadFeed(slot, listener, FeedWaterfallAdapter.this, appId, fallbackEnabled);
            }
        } else if ("noah".equals(id)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
            NoahAdLoader.load(slot, listener, FeedWaterfallAdapter.this, "", fallbackEnabled);
        }
    }

    @Override
    public void loadAd(String sdk, String appId) {
        // Unlike the waterfall path, this runs on the calling thread and leaves the list alone, so
        // isExhausted is unaffected.
        if (slot == null || listener == null) return;
        BLogger.d("UAD_FEED_LOG", "信息流广告位 " + slot.getSlotId() + " 用 " + sdk + " 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            if(slot.getSlotType() == 1) {
                GdtSplashRenderer.load(slot, listener, null, "");
            }
            else {
                GdtSplashRenderer.load(slot, listener, null, "", true);
            }
        }
        else if("__sdk__ssp".equals(sdk)){
            // The ssp and tt branches keep the slot's current app ID; only gdt looks it up. Any
            // key other than "__sdk__gdt" or "__sdk__ssp", null included, falls to tt.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            if(slot.getSlotType() == 1) {
                SspAdLoader.load(slot, listener, null, "", true);
            }
            else {
                SspAdLoader.loadFeed(slot, listener, null, "", true);
            }
        }
        else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            ApkInstallHelper.load(slot, listener, null, appId, true);
        }
    }

    @Override
    public void onError(String sdk) {

    }

    @Override
    public void onResult(Object info) {

    }

    @Override
    public boolean hasCache(int slotType, String slotId) {
        return false;
    }

    @Override
    public void onRewardVideoReady(List<String> cacheInfo, UnionRewardVideoAd ad) {

    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isExhausted() {
        if (slot == null || listener == null) return true;
        if (null == waterfall || waterfall.size() == 0) return true;
        return false;
    }
}
