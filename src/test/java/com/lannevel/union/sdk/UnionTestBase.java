/*
 * Shared Robolectric setup for the tests. Each test gets a freshly initialized library, an empty
 * report log and a resumed activity whose content is a FrameLayout. The helpers advance the main
 * looper clock, read the recorded event names, and build AdInfo objects with fixed values.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.tracker.report.ReportTracker;
import com.lannevel.union.sdk.banner.AdInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the library as an app does and gives each test a resumed activity with an empty container.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnionTestBase {
    protected Activity activity;
    protected FrameLayout container;

    @Before
    public void startLibrary() {
        Map<String, String> appIds = new HashMap<>();
        // Every network gets an app id of its own name plus "-app", so "tt" maps to "tt-app".
        for (String network : new String[]{"tt", "gdt", "ks", "vv", "noah", "ssp"}) {
            appIds.put(network, network + "-app");
        }
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
        // ReportTracker is a single instance shared across tests, so its recorded reports are
        // cleared to make events() show only the current test's reports.
        ReportTracker.getInstance().getReports().clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    protected static void idle(long millis) {
        // Moves Robolectric's main-looper clock forward and runs the tasks that fall due. idle(0)
        // runs only what is already posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The names of the events that reached the report tracker, in order.
     */
    protected static List<String> events() {
        List<String> events = new ArrayList<>();
        for (Map<String, String> report : ReportTracker.getInstance().getReports()) {
            // Each recorded report carries its event name under the "event" key.
            events.add(report.get("event"));
        }
        return events;
    }

    protected static AdInfo adInfo(String source, long validTime) {
        AdInfo info = new AdInfo();
        info.source = source;
        // The unit id is derived from the source, so "tt" becomes "tt-unit", as the splash tests
        // assert.
        info.unitId = source + "-unit";
        info.cpm = "10";
        info.wfSort = "1";
        info.validTime = validTime;
        return info;
    }
}
