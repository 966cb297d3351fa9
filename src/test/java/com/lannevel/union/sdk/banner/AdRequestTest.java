/*
 * Checks how AdRequest shares its counters. create makes fresh AtomicIntegers for each request,
 * while a Builder hands the same instances to every request it builds.
 */
package com.lannevel.union.sdk.banner;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class AdRequestTest {

    @Test
    public void createGivesEachRequestItsOwnCountersWhileBuildSharesTheBuilders() {
        AdRequest first = AdRequest.create(true, null, null, null, "slot");
        AdRequest second = AdRequest.create(true, null, null, null, "slot");
        first.playCount.incrementAndGet();
        first.errorCount.incrementAndGet();
        assertNotSame(first.playCount, second.playCount);
        assertEquals(0, second.playCount.get());
        assertEquals(0, second.errorCount.get());
        // create with true yields a retry limit of 1.
        assertEquals(1, first.retryLimit);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.playCount = new AtomicInteger(0);
        builder.errorCount = new AtomicInteger(0);
        AdRequest built = builder.build();
        // Two builds from one builder share the builder's counter objects, so counting on one
        // request is seen by the other.
        assertSame(builder.playCount, builder.build().playCount);
        assertSame(built.errorCount, builder.build().errorCount);
    }
}
