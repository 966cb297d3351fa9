// Stand-in for the adx SDK (not fetched; an ad service): the report tracker that ad events are sent
// to. It logs each report and keeps it, with its event name under "event", instead of sending it.
package com.lannevel.adx.sdk.tracker.report;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportTracker {
    private static final ReportTracker sInstance = new ReportTracker();

    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    public static ReportTracker getInstance() {
        return sInstance;
    }

    public void report(String event, Map<String, String> params) {
        Map<String, String> report = new HashMap<>(params);
        report.put("event", event);
        Log.d("ADX_REPORT", report.toString());
        reports.add(report);
    }

    public List<Map<String, String>> getReports() {
        return reports;
    }
}
