/*
 * Holds a single public TextView with no lookup code, so any user of the class must assign the
 * field itself.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The countdown label of a ks draw ad. Nothing builds this holder yet, so the field stays null.
 */
public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
