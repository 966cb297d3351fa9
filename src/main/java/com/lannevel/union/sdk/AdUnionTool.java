/*
 * Keeps the application context and the per-network app ids for the whole library in one eagerly
 * made instance. init fills both, hands the context to AdTool and registers UnionActivityUtils for
 * activity lifecycle callbacks. Loaders read the context back through getContext.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's entry point: the app calls init once with its context and its app id for each
 * network ("tt", "gdt", "ks", ...).
 */
public final class AdUnionTool {
    private static final AdUnionTool sInstance = new AdUnionTool();

    /**
     * Null until init runs; loaders that read it earlier get null.
     */
    private Context context;
    /**
     * Grows with each init; a later id for the same network replaces the earlier one.
     */
    private final Map<String, String> appIds = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return sInstance;
    }

    public void init(Context context, Map<String, String> appIds) {
        // The application context outlives any activity, and the Application cast below relies on
        // it.
        this.context = context.getApplicationContext();
        this.appIds.putAll(appIds);
        AdTool.getAdTool().init(this.context);
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String network) {
        // Null for a network that init was not given.
        return appIds.get(network);
    }
}
