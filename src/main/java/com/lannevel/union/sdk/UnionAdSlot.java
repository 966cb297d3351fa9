/*
 * Carries a request's fixed slot id, type and scene, and the per-entry values that Loads.adInfo
 * copies into each loaded ad's AdInfo.
 */
package com.lannevel.union.sdk;

/**
 * One ad request for a slot. The caller makes it with the slot id, slot type (1 is a draw-video
 * slot) and scene; the waterfall adapters fill in the rest for each entry they load.
 */
public final class UnionAdSlot {
    private final String slotId;
    private final int slotType;
    private final int scene;
    /**
     * 0 until set; the loaders pass it as the number of ads to request.
     */
    private int adCount;
    private String appId;
    /**
     * Read by every loader as the network unit to load, and copied into AdInfo.unitId.
     */
    private String unitId;
    /**
     * Copied into AdInfo.wfSort, which tells which waterfall entry the ad came from.
     */
    private String wf_sort;
    private String wf_switch;
    /**
     * Copied into AdInfo.validTime, where 0 or below means the ad type's default.
     */
    private long valid_time;
    /**
     * Kept as the string the waterfall gives, such as "12.5", and copied into AdInfo.cpm
     * unchanged.
     */
    private String cpm;

    public UnionAdSlot(String slotId, int slotType, int scene) {
        this.slotId = slotId;
        this.slotType = slotType;
        this.scene = scene;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSlotType() {
        return slotType;
    }

    public int getScene() {
        return scene;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
