// Stand-in for the gdt ad SDK (not the real SDK): a splash ad. fetchAdOnly fails for an empty
// placement id; showAd puts its plain View into the container and presents it, and a click on the
// view is reported.
package com.qq.e.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public final class SplashAD {
    private static final int ERROR_CODE_EMPTY_POS_ID = 5004;

    private final String posId;
    private final SplashADListener listener;
    private final View view;

    public interface SplashADListener {
        void onADLoaded();

        void onNoAD(AdError error);

        void onADPresent();

        void onADClicked();
    }

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
        view = new View(context);
        view.setOnClickListener(v -> listener.onADClicked());
    }

    /**
     * Calls back before returning; the real SDK calls back after its network request.
     */
    public void fetchAdOnly() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(ERROR_CODE_EMPTY_POS_ID, "pos id is empty"));
            return;
        }
        listener.onADLoaded();
    }

    public void showAd(ViewGroup container) {
        container.addView(view);
        listener.onADPresent();
    }
}
