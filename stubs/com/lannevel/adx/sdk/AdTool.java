// Stand-in for the adx SDK (not fetched; an ad service): its entry point, holding the context and
// the manager of the slots' waterfalls.
package com.lannevel.adx.sdk;

import android.content.Context;

public final class AdTool {
    private static final AdTool sInstance = new AdTool();

    private final AdxManager adxManager = new AdxManager();
    private Context context;

    public static AdTool getAdTool() {
        return sInstance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
