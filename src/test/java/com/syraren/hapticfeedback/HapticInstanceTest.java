/*
 * Checks HapticInstance under Robolectric. The activity passed to the static receiveUnityActivity
 * is shared state that each test sets and tearDown clears. Impact styles must give one vibration
 * of a fixed length, notification types a one-shot waveform, and selection a KEYBOARD_TAP on the
 * decor view. Nothing may happen without an activity or a vibrator. The shadow vibrator keeps only
 * the last call, so each assertion reads what the call just before it left.
 */
package com.syraren.hapticfeedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class HapticInstanceTest {
    private final HapticInstance haptics = new HapticInstance();
    private Activity activity;
    private ShadowVibrator vibrator;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @After
    public void tearDown() {
        // receiveUnityActivity is static, so without this the activity would carry into the next
        // test, such as nothingHappensWithoutAnActivity.
        HapticInstance.receiveUnityActivity(null);
    }

    @Test
    public void impactStylesVibrateOnceForTheirMilliseconds() {
        HapticInstance.receiveUnityActivity(activity);
        Runnable[] styles = {haptics::PerformUIImpactFeedbackStyleHeavy, haptics::PerformUIImpactFeedbackStyleMedium,
                haptics::PerformUIImpactFeedbackStyleLight, haptics::PerformUIImpactFeedbackStyleRigid,
                haptics::PerformUIImpactFeedbackStyleSoft};
        // Paired with styles by index: Heavy 60, Medium 40, Light 20, Rigid 30, Soft 15 ms; each
        // run overwrites the shadow's last duration.
        long[] milliseconds = {60, 40, 20, 30, 15};
        for (int i = 0; i < styles.length; i++) {
            styles[i].run();
            assertEquals(milliseconds[i], vibrator.getMilliseconds());
        }
    }

    @Test
    public void notificationTypesPlayTheirWaveformOnce() {
        HapticInstance.receiveUnityActivity(activity);
        haptics.PerformUINotificationFeedbackTypeSuccess();
        // Android reads a pattern as wait, vibrate, pause, vibrate, so success is no wait, 30 ms
        // on, 50 ms off, 40 ms on.
        assertArrayEquals(new long[]{0, 30, 50, 40}, vibrator.getPattern());
        // A repeat index of -1 plays the pattern once without looping.
        assertEquals(-1, vibrator.getRepeat());
        haptics.PerformUINotificationFeedbackTypeError();
        assertArrayEquals(new long[]{0, 60, 80, 60}, vibrator.getPattern());
        haptics.PerformUINotificationFeedbackTypeWarning();
        assertArrayEquals(new long[]{0, 40, 50, 20}, vibrator.getPattern());
    }

    @Test
    public void selectionTapsTheDecorView() {
        HapticInstance.receiveUnityActivity(activity);
        haptics.PerformUISelectionFeedbackGenerator();
        View decorView = activity.getWindow().getDecorView();
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(decorView).lastHapticFeedbackPerformed());
    }

    @Test
    public void nothingHappensWithoutAnActivity() {
        // One call comes before any activity is set, and the others after an activity is set and
        // cleared again, so both paths must stay silent.
        haptics.PerformUIImpactFeedbackStyleHeavy();
        HapticInstance.receiveUnityActivity(activity);
        HapticInstance.receiveUnityActivity(null);
        haptics.PerformUINotificationFeedbackTypeError();
        haptics.PerformUISelectionFeedbackGenerator();
        assertNothingVibrated();
        // The shadow reports -1 when no haptic feedback was performed on the view.
        assertEquals(-1, shadowOf(activity.getWindow().getDecorView()).lastHapticFeedbackPerformed());
    }

    @Test
    public void nothingVibratesWithoutAVibrator() {
        // The shadow then reports no vibrator, so neither impact nor notification calls may reach
        // vibrate.
        vibrator.setHasVibrator(false);
        HapticInstance.receiveUnityActivity(activity);
        haptics.PerformUIImpactFeedbackStyleHeavy();
        haptics.PerformUINotificationFeedbackTypeSuccess();
        assertNothingVibrated();
    }

    private void assertNothingVibrated() {
        // A zero duration and a null pattern are the shadow's values when vibrate was never
        // called.
        assertEquals(0, vibrator.getMilliseconds());
        assertNull(vibrator.getPattern());
    }
}
