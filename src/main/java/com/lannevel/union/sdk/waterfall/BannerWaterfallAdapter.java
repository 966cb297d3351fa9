/*
 * Runs a single fallback load for a banner slot: requestWaterfall flags the adapter as used and
 * picks a network key for loadAd, which fills the shared UnionAdSlot with one ad and that
 * network's unit ID before calling GdtSplashRenderer or ApkInstallHelper. Both loaders receive
 * null instead of this adapter, and the remaining callbacks are empty.
 */
package com.lannevel.union.sdk.waterfall;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.ApkInstallHelper;
import com.lannevel.union.sdk.loader.GdtSplashRenderer;

import java.util.List;

public final class BannerWaterfallAdapter implements AdSlot {
    private UnionBannerAd.UnionBannerAdListener listener;
    private UnionAdSlot slot;
    /**
     * Never cleared, because reset is empty, so isExhausted is true from the first request onward.
     */
    private boolean requested;

    public BannerWaterfallAdapter(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    // Falls back once to the other SDK than the one that was given.
    @Override
    public void requestWaterfall(String appId) {
        requested = true;
        String sdk = "__sdk__tt";
        // Example: "TT" in any letter case yields "__sdk__gdt"; any other value, null included,
        // keeps "__sdk__tt".
        if ("tt".equalsIgnoreCase(appId)) {
            sdk = "__sdk__gdt";
        }
        loadAd(sdk, appId);
    }

    @Override
    public void loadAd(String sdk, String appId) {
        if (slot == null || listener == null) return;
        Log.d("UAD_LOG", "banner广告位 " + slot.getSlotId() + " 用 " + sdk + " 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdk)) {
            // Only the gdt path replaces the app ID; the tt path keeps the slot's own and forwards
            // appId instead.
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtSplashRenderer.load(slot, listener, null, "", false);
            return;
        }
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
        ApkInstallHelper.load(slot, listener, null, appId, false);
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
        return requested;
    }
}
