/*
 * Holds one loaded ad's facts in public fields. Loads.adInfo sets source, unitId, cpm, wfSort,
 * validTime and title from the slot, and a loader may add more, such as the gdt draw loader's
 * appName.
 */
package com.lannevel.union.sdk.banner;

/**
 * What is known of one loaded ad: where it came from in the waterfall and what the network said
 * of it. The loaders fill it in; reports and views read it.
 */
public final class AdInfo {
    /**
     * One of the loader names, "tt", "gdt" or "ks".
     */
    public String source;
    public String unitId;
    /**
     * The waterfall's cpm string as given, such as "10".
     */
    public String cpm;
    public String wfSort;
    /**
     * How long the ad stays valid, in ms; 0 or below means the ad type's default.
     */
    public long validTime;
    public String adId;
    /**
     * Null where the network's load gives no title, as for gdt splash and feed and for ks ads.
     */
    public String title;
    /**
     * Set only by loaders that know it, such as gdt draw ads with app info; null otherwise.
     */
    public String appName;
    public String iconUrl;
    /**
     * In ms.
     */
    public double videoDuration;
    public int proType;
    public String downloadUrl;
}
