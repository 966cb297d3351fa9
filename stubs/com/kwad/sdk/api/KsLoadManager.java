// Stand-in for the ks ad SDK (not the real SDK): loads its ads, and its feed ads as plain Views. A
// load with an empty position id fails; any other gives the count of ads asked for.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class KsLoadManager {
    private static final int ERROR_CODE_EMPTY_POS_ID = 40003;

    private final Context context;

    public interface Listener<T> {
        void onLoad(List<T> ads);

        void onError(int code, String message);
    }

    public KsLoadManager(Context context) {
        this.context = context;
    }

    public void loadSplashScreenAd(String posId, Listener<KsSplashScreenAd> listener) {
        load(posId, 1, listener, KsSplashScreenAd::new);
    }

    public void loadDrawAd(String posId, int count, Listener<KsDrawAd> listener) {
        load(posId, count, listener, KsDrawAd::new);
    }

    public void loadFeedViews(String posId, int count, Listener<View> listener) {
        load(posId, count, listener, () -> new View(context));
    }

    /**
     * Calls back before returning, on the caller's thread; the real SDK calls back after its
     * network request.
     */
    private static <T> void load(String posId, int count, Listener<T> listener, Supplier<T> make) {
        if (TextUtils.isEmpty(posId)) {
            listener.onError(ERROR_CODE_EMPTY_POS_ID, "pos id is empty");
            return;
        }
        listener.onLoad(Stream.generate(make).limit(count).collect(Collectors.toList()));
    }
}
