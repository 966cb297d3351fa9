// Stand-in for the gdt ad SDK (not the real SDK): loads its self-rendered ads and its ad views
// (plain Views) for feeds and banners. A load with an empty placement id fails; any other gives
// the count of ads asked for, named after the placement id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class NativeUnifiedAD {
    private static final int ERROR_CODE_EMPTY_POS_ID = 5004;

    private final Context context;
    private final String posId;

    public interface Listener<T> {
        void onLoad(List<T> ads);

        void onError(int code, String message);
    }

    public NativeUnifiedAD(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void loadData(int count, Listener<NativeUnifiedADData> listener) {
        // Every ad here has a null app name, so none is an app ad; the real SDK also returns app
        // ads.
        load(count, listener, () -> new NativeUnifiedADData("gdt " + posId, null));
    }

    public void loadViews(int count, Listener<View> listener) {
        load(count, listener, () -> new View(context));
    }

    private <T> void load(int count, Listener<T> listener, Supplier<T> make) {
        if (TextUtils.isEmpty(posId)) {
            listener.onError(ERROR_CODE_EMPTY_POS_ID, "pos id is empty");
            return;
        }
        listener.onLoad(Stream.generate(make).limit(count).collect(Collectors.toList()));
    }
}
