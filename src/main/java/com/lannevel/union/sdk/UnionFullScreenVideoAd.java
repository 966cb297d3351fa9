/*
 * Declares the full-screen video ad type, with a listener that has no callbacks.
 */
package com.lannevel.union.sdk;

/**
 * A full-screen video ad; only its listener type is used so far.
 */
public interface UnionFullScreenVideoAd {

    interface UnionFullScreenVideoAdListener {
    }
}
