// Stand-in for the noah ad SDK (not the real SDK): loads its splash ads, and its feed ads as plain
// Views. A load with an empty slot key fails; any other gives the count of ads asked for.
package com.noah.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class NoahSdk {
    private static final int ERROR_CODE_EMPTY_SLOT_KEY = 1001;

    private final Context context;

    public interface Listener<T> {
        void onLoad(List<T> ads);

        void onError(int code, String message);
    }

    public NoahSdk(Context context) {
        this.context = context;
    }

    public void loadSplashAd(String slotKey, Listener<SplashAd> listener) {
        load(slotKey, 1, listener, () -> new SplashAd(context));
    }

    public void loadFeedViews(String slotKey, int count, Listener<View> listener) {
        load(slotKey, count, listener, () -> new View(context));
    }

    private static <T> void load(String slotKey, int count, Listener<T> listener, Supplier<T> make) {
        if (TextUtils.isEmpty(slotKey)) {
            listener.onError(ERROR_CODE_EMPTY_SLOT_KEY, "slot key is empty");
            return;
        }
        listener.onLoad(Stream.generate(make).limit(count).collect(Collectors.toList()));
    }
}
