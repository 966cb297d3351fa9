// Stand-in for the ks ad SDK (not the real SDK): a splash ad. Its view is a plain View; a click on
// it is reported, and once it is attached its show starts.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public final class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = new View(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        // Never reports show end or skip, unlike the real splash ad.
        view.post(listener::onAdShowStart);
        return view;
    }
}
