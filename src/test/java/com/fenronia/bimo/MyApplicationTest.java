/*
 * Checks that the trial timer writes a shrinking VIP dead time into UserPreferences and stops at
 * zero.
 */
package com.fenronia.bimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenronia.bimo.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void trialTimerCountsVipDeadTimeDownToZero() {
        MyApplication.startTrialTimer(20000);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long left = UserPreferences.getVipDeadTime(MyApplication.getInstance());
        // After 5 s of a 20000 ms timer, about 15000 ms remain; the lower bound leaves room for
        // the spacing between ticks.
        assertTrue("left " + left, left > 10000 && left <= 15000);

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // 25 s in total, past the 20 s, must give exactly 0, not a negative value.
        assertEquals(0, UserPreferences.getVipDeadTime(MyApplication.getInstance()));
    }
}
