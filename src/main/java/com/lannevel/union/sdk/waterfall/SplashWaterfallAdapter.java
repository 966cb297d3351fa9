/*
 * Drives a splash slot through a server-supplied waterfall, one network per request, with a load
 * timeout. requestWaterfall copies the head entry's sort position, valid time and cpm into the
 * shared UnionAdSlot and removes the entry on the calling thread. It then posts the unit ID write
 * and the loader call to the main looper, passing this adapter along. loadAd is a separate
 * single-network path keyed by an "__sdk__" prefix, whose loaders get null instead of the adapter.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.ApkInstallHelper;
import com.lannevel.union.sdk.loader.GdtSplashRenderer;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.VvAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;

import java.util.List;

public final class SplashWaterfallAdapter implements AdSlot {
    private Handler mainHandler;
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Stored as given, so removals in requestWaterfall also change the caller's list.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall;
    boolean fallbackEnabled;
    /**
     * Passed to every loader except KsAdLoader, whose calls here take no timeout.
     */
    long timeout;
    public SplashWaterfallAdapter(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionSplashAd.UnionSplashAdListener listener, long time) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        fallbackEnabled = true;
        timeout = time;
        mainHandler = new Handler(Looper.getMainLooper());
    }
    // Takes the first waterfall entry off the list and loads it on the main thread.
    @Override
    public void requestWaterfall(final String appId) {
        if (slot == null || listener == null) return;
        // An empty or missing list loads nothing and calls no listener.
        if (null == waterfall || waterfall.size() == 0) return;
        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + waterfall.size());
        final String id = waterfall.get(0).getId();
        final String unitId = waterfall.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余 unitId=" + unitId);
        slot.setAdCount(1);
        slot.setWf_sort(""+waterfall.get(0).getPos());
        slot.setWf_switch("1");
        slot.setValid_time(waterfall.get(0).getVt());
        slot.setCpm(waterfall.get(0).getCpm());
        // Removal happens before posting, so isExhausted changes at once even though the load has
        // not started. With one entry left, this call empties the list, and a check made before
        // the posted task runs already returns true.
        waterfall.remove(0);
        // Re-creates the handler if it is null, so post always has a main-looper target.
        if (null == mainHandler) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The unit ID is set inside the posted task from the captured value, so the slot
                // only gets it on the main thread just before the loader is called.
                slot.setUnitId(unitId);
                // Every network here gets the caller's appId, unlike the feed adapter, which
                // passes an empty string for tt, ks and noah.
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtSplashRenderer.load(slot, listener, SplashWaterfallAdapter.this, appId, timeout, fallbackEnabled);
                } else if ("tt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    ApkInstallHelper.load(slot, listener, SplashWaterfallAdapter.this, appId, timeout, fallbackEnabled);
                } else if ("vv".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    VvAdLoader.load(slot, listener, SplashWaterfallAdapter.this, appId, timeout, fallbackEnabled);
                } else if ("ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.load(slot, listener, SplashWaterfallAdapter.this, appId, fallbackEnabled);
                } else if ("noah".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.load(slot, listener, SplashWaterfallAdapter.this, appId, timeout, fallbackEnabled);
                } else if ("ssp".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdLoader.load(slot, listener, SplashWaterfallAdapter.this, appId, timeout, fallbackEnabled);
                }
            }
        });
    }

    @Override
    public void loadAd(String sdk, String appId) {
        // Runs on the calling thread, unlike requestWaterfall, and leaves the list untouched.
        if (slot == null || listener == null) return;
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + sdk + " 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtSplashRenderer.load(slot, listener, null, appId, timeout, fallbackEnabled);
        } else if ("__sdk__ks".equals(sdk)) {
            // Only the gdt branch replaces the app ID; ks, vv and the tt default keep the slot's.
            // Any key other than the three named ones, null included, falls to tt.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.load(slot, listener, null, appId, fallbackEnabled);
        } else if ("__sdk__vv".equals(sdk)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv"));
            VvAdLoader.load(slot, listener, null, appId, timeout, fallbackEnabled);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            ApkInstallHelper.load(slot, listener, null, appId, timeout, fallbackEnabled);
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
