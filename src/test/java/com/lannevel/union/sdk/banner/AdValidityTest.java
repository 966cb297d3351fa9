/*
 * Tests ad expiry and cache age on Robolectric's clock. Splash and draw ads are built with no
 * AdInfo, with a 5-second validTime, and with validTime 0. The clock is then advanced in steps
 * that bracket each limit.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.UnionTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The ads' clock is Robolectric's, which idle() moves on, as the package is instrumented.
 */
@Config(instrumentedPackages = "com.lannevel.union.sdk.banner")
public class AdValidityTest extends UnionTestBase {
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void validityAndCacheTimeOfBothAdTypes() {
        UnionSplashAd splash = new SplashAdHolder("gdt");
        UnionSplashAd shortSplash = new SplashAdHolder("gdt");
        shortSplash.setAdInfo(adInfo("gdt", 5000));
        UnionDrawVideoAd draw = drawAd(null);
        UnionDrawVideoAd shortDraw = drawAd(adInfo("ks", 5000));
        UnionDrawVideoAd defaultDraw = drawAd(adInfo("ks", 0));

        idle(2500);
        // After 2500 ms, getCacheTime gives whole seconds, so 2.5 s reads "2".
        assertEquals("2", splash.getCacheTime());
        assertEquals("2", draw.getCacheTime());
        assertTrue(shortSplash.isValid());
        assertTrue(shortDraw.isValid());

        // The clock is now at 5100 ms, past the 5000 ms validTime, so both short ads have expired.
        idle(2600);
        assertFalse(shortSplash.isValid());
        assertFalse(shortDraw.isValid());

        // Together with the steps before it, this brings the clock to exactly 9 minutes, and the
        // splash with no AdInfo is still valid.
        idle(9 * MINUTE - 5100);
        assertTrue(splash.isValid());
        // At 11 minutes the default splash has expired, while both draw ads remain valid. The draw
        // with validTime 0 behaves like the one with no AdInfo.
        idle(2 * MINUTE);
        assertFalse(splash.isValid());
        assertTrue(draw.isValid());
        assertTrue(defaultDraw.isValid());

        // At 19 minutes the draw is still valid, and by 21 minutes it is not, so the default draw
        // lifetime lies between those two times.
        idle(8 * MINUTE);
        assertTrue(draw.isValid());
        idle(2 * MINUTE);
        assertFalse(draw.isValid());
        assertFalse(defaultDraw.isValid());
    }

    @Test
    public void withoutAdInfoPriceSortAndSourceHaveDefaults() {
        UnionSplashAd splash = new SplashAdHolder("gdt");
        UnionDrawVideoAd draw = drawAd(null);

        assertEquals("0", splash.getCpm());
        assertEquals("", splash.getWfSort());
        assertNull(splash.source());
        assertEquals("0", draw.getCpm());
        assertEquals("", draw.getWfSort());
        assertNull(draw.source());
        // getSource gives "ks" without any AdInfo, while source() stays null.
        assertEquals("ks", draw.getSource());
    }

    private static UnionDrawVideoAd drawAd(AdInfo info) {
        return new UnionDrawVideoAdImpl(new KsDrawAd(), info, 1, new UnionAdSlot("draw", 1, 1));
    }
}
