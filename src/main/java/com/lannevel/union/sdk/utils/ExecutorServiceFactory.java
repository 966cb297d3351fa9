/*
 * Hands out named fixed-size thread pools that are created lazily and shared process-wide.
 */
package com.lannevel.union.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One thread pool per key, made on first use; later calls for that key get the same pool.
 */
public final class ExecutorServiceFactory {
    private static final Map<String, ExecutorService> sPools = new ConcurrentHashMap<>();

    public static ExecutorService getThreadPool(String key, int threads) {
        // The thread count is used only when the pool is created. For example, getThreadPool("io",
        // 4) followed by getThreadPool("io", 8) returns the same 4-thread pool. computeIfAbsent on
        // the concurrent map builds one pool per key, even when first calls race.
        return sPools.computeIfAbsent(key, k -> Executors.newFixedThreadPool(threads));
    }
}
