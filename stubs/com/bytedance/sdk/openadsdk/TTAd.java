// Stand-in for the tt ad SDK (not the real SDK): what its ads share. Its views are plain Views; a
// click on a download ad's view downloads the app, as far as the download callbacks tell.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

abstract class TTAd {
    final Context context;
    private final String title;
    private final int interactionType;
    private TTAppDownloadListener downloadListener;

    TTAd(Context context, String title, int interactionType) {
        this.context = context;
        this.title = title;
        this.interactionType = interactionType;
    }

    public String getTitle() {
        return title;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Reports the download that a click on a download ad starts: progress at half and at the end,
     * then the finished file.
     */
    void download() {
        if (interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD || downloadListener == null) {
            return;
        }
        String fileName = title + ".apk";
        long total = 1024L * 1024L;
        downloadListener.onDownloadActive(total, total / 2, fileName, title);
        downloadListener.onDownloadActive(total, total, fileName, title);
        downloadListener.onDownloadFinished(total, fileName, title);
    }
}
