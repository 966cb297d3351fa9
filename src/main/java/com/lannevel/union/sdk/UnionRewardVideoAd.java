/*
 * Declares the rewarded video ad type, with a listener that has no callbacks.
 */
package com.lannevel.union.sdk;

/**
 * A rewarded video ad; only its listener type is used so far.
 */
public interface UnionRewardVideoAd {

    interface UnionRewardVideoAdListener {
    }
}
