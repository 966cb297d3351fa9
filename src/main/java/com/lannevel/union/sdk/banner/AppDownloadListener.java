/*
 * Receives app-download callbacks for a CSJ splash ad held in a SplashAdHolder and reports
 * download start and finish through AdEventTracker, reading holder.adInfo when each callback
 * arrives. Two flags make each report happen once per listener even if the SDK repeats a callback.
 * On finish it passes the ad's download URL to ApkInstallHelper. A failure is only logged, and
 * pause, idle and installed are ignored.
 */
package com.lannevel.union.sdk.banner;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.loader.ApkInstallHelper;
import com.lannevel.union.sdk.report.AdEventTracker;

final class AppDownloadListener implements TTAppDownloadListener {

    final SplashAdHolder holder;

    /**
     * Set on the first onDownloadActive and never cleared, so progress ticks and a download
     * resumed after failure don't report a second start.
     */
    private boolean active;

    /**
     * Guards onDownloadFinished the same way, so the finish report and the install run at most
     * once per listener.
     */
    private boolean finished;

    AppDownloadListener(SplashAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        if (!active) {
            Log.d("UAD_LOG", "头条开屏广告下载开始");
            AdEventTracker.reportDownloadStart(holder.adInfo);
            active = true;
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        Log.d("UAD_LOG", "头条开屏广告下载出错");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!finished) {
            Log.d("UAD_LOG", "头条开屏广告下载完成");
            AdEventTracker.reportDownloadFinish(holder.adInfo);
            // The install needs the download URL from adInfo, so it is skipped when adInfo is
            // null. finished is set either way, so the install is not attempted again.
            if (holder.adInfo != null) {
                String url = holder.adInfo.downloadUrl;
                Log.d("UAD_LOG", "准备安装头条开屏广告 " + url);
                ApkInstallHelper.install(url, holder.adInfo);
            }
            finished = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onInstalled(String fileName, String appName) {

    }
}
