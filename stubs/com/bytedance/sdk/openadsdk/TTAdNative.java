// Stand-in for the tt ad SDK (not the real SDK): loads its ads. A load with an empty code id fails;
// any other gives the count of ads asked for, named after the code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class TTAdNative {
    private static final int ERROR_CODE_EMPTY_CODE_ID = 40004;

    private final Context context;

    public interface Listener<T> {
        void onLoad(List<T> ads);

        void onError(int code, String message);
    }

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(String codeId, Listener<CSJSplashAd> listener) {
        load(codeId, 1, listener, () -> new CSJSplashAd(context, "tt " + codeId, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
    }

    public void loadDrawFeedAd(String codeId, int count, Listener<TTDrawFeedAd> listener) {
        load(codeId, count, listener, () -> new TTDrawFeedAd(context, "tt " + codeId, "tt " + codeId, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, 15));
    }

    public void loadExpressAd(String codeId, int count, Listener<TTNativeExpressAd> listener) {
        load(codeId, count, listener, () -> new TTNativeExpressAd(context, "tt " + codeId, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE));
    }

    /**
     * Calls back at once, before the load method returns, and on the caller's thread; the tt SDK's
     * loads finish later, after a network request.
     */
    private static <T> void load(String codeId, int count, Listener<T> listener, Supplier<T> make) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onError(ERROR_CODE_EMPTY_CODE_ID, "code id is empty");
            return;
        }
        listener.onLoad(Stream.generate(make).limit(count).collect(Collectors.toList()));
    }
}
