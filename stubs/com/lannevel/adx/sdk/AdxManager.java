// Stand-in for the adx SDK (not fetched; an ad service): the waterfall of each slot, which the app
// sets here in place of the server's settings, and the loads of adx's own ads. A load with an
// empty unit id fails; any other gives the count of ads asked for, named after the unit id.
package com.lannevel.adx.sdk;

import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class AdxManager {
    private static final int ERROR_CODE_EMPTY_UNIT_ID = 20001;

    private final Map<String, List<AdSetting.Data.As.Wf.So>> waterfalls = new ConcurrentHashMap<>();

    public interface Listener<T> {
        void onLoad(List<T> ads);

        void onError(int code, String message);
    }

    public void setWaterfall(String slotId, List<AdSetting.Data.As.Wf.So> waterfall) {
        waterfalls.put(slotId, waterfall);
    }

    public List<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        List<AdSetting.Data.As.Wf.So> waterfall = waterfalls.get(slotId);
        return waterfall != null ? waterfall : new ArrayList<>();
    }

    /**
     * The unit id of the network's entry in the slot's waterfall, or null without one.
     */
    public String getAdUnitId(String slotId, String network) {
        for (AdSetting.Data.As.Wf.So so : getWaterfall(slotId)) {
            if (network.equals(so.getId())) {
                return so.getSi();
            }
        }
        return null;
    }

    public void loadSplashAd(String unitId, Listener<LiquidSplashAd> listener) {
        load(unitId, 1, listener, () -> new LiquidSplashAd(AdTool.getAdTool().getContext()));
    }

    public void loadDrawVideoAd(String unitId, int count, Listener<LiquidDrawVideoAd> listener) {
        load(unitId, count, listener, () -> new LiquidDrawVideoAd(AdTool.getAdTool().getContext(), unitId, "adx " + unitId, 15));
    }

    public void loadFeedAd(String unitId, int count, Listener<LiquidFeedAd> listener) {
        load(unitId, count, listener, () -> new LiquidFeedAd(AdTool.getAdTool().getContext()));
    }

    private static <T> void load(String unitId, int count, Listener<T> listener, Supplier<T> make) {
        if (TextUtils.isEmpty(unitId)) {
            listener.onError(ERROR_CODE_EMPTY_UNIT_ID, "unit id is empty");
            return;
        }
        listener.onLoad(Stream.generate(make).limit(count).collect(Collectors.toList()));
    }
}
