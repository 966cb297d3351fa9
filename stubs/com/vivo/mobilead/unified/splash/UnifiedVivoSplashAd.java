// Stand-in for the vv ad SDK (not the real SDK): a splash ad. loadAd fails for an empty position
// id and otherwise hands over its plain View; a click on the view is reported, and once it is
// attached the ad shows.
package com.vivo.mobilead.unified.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public final class UnifiedVivoSplashAd {
    private static final int ERROR_CODE_EMPTY_POS_ID = 402;

    private final Context context;
    private final String posId;
    private final Listener listener;

    public interface Listener {
        void onAdReady(View view);

        void onAdFailed(int code, String message);

        void onAdShow();

        void onAdClick();
    }

    public UnifiedVivoSplashAd(Context context, String posId, Listener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Calls back before returning; the real SDK reports ready or failed after its network request.
     */
    public void loadAd() {
        if (TextUtils.isEmpty(posId)) {
            listener.onAdFailed(ERROR_CODE_EMPTY_POS_ID, "pos id is empty");
            return;
        }
        View view = new View(context);
        view.setOnClickListener(v -> listener.onAdClick());
        view.post(listener::onAdShow);
        listener.onAdReady(view);
    }
}
