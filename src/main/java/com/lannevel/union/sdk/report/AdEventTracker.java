/*
 * Turns ad lifecycle events into ReportTracker reports. Each public method names an event and
 * passes the ad's AdInfo to the private report method, which flattens the source, unit id, ad id,
 * cpm and waterfall sort into a string map. reportError is the exception: it builds its own map
 * from raw values, because a failed load has no AdInfo.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.ReportTracker;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one event to the adx report tracker per call. An ad without AdInfo sends nothing.
 */
public final class AdEventTracker {

    public static void reportRender(AdInfo adInfo) {
        report("render", adInfo);
    }

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo);
    }

    public static void reportImpression(AdInfo adInfo) {
        report("impression", adInfo);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo);
    }

    public static void reportClose(AdInfo adInfo) {
        report("close", adInfo);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo);
    }

    public static void reportPlayDuration(AdInfo adInfo, long duration) {
        // The duration is sent as its decimal string, so 1500 becomes "1500" under the key
        // "duration".
        report("play_duration", adInfo, "duration", "" + duration);
    }

    /**
     * This path skips the AdInfo check, so an error is reported even with no ad. Its report
     * carries only the source, unit id, code and message.
     */
    public static void reportError(String unitId, String source, int code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("unit_id", unitId);
        params.put("code", "" + code);
        params.put("message", message);
        ReportTracker.getInstance().report("error", params);
    }

    /**
     * extra holds further key, value pairs.
     */
    private static void report(String event, AdInfo adInfo, String... extra) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("source", adInfo.source);
        params.put("unit_id", adInfo.unitId);
        params.put("ad_id", adInfo.adId);
        params.put("cpm", adInfo.cpm);
        params.put("wf_sort", adInfo.wfSort);
        // The loop reads extra in pairs and ignores a trailing unpaired element. With three
        // elements, i = 0 adds one pair, then at i = 2 the test 3 < 3 fails, so the last element
        // is dropped. A later pair with the same key overwrites the standard fields.
        for (int i = 0; i + 1 < extra.length; i += 2) {
            params.put(extra[i], extra[i + 1]);
        }
        ReportTracker.getInstance().report(event, params);
    }
}
