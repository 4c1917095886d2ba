/*
 * Turns named feedback requests from a host Unity activity into device vibration. Impact styles
 * become a single pulse of fixed length, notification types become a short waveform played once,
 * and selection uses the window's built-in keyboard-tap haptic. The activity must be passed to
 * receiveUnityActivity first; until then every feedback method silently does nothing. Both
 * vibration helpers use VibrationEffect on API 26 and above and the older vibrate overloads below
 * that.
 */
package com.syraren.hapticfeedback;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;

public class HapticInstance {
    /**
     * Static, so one activity is shared by every instance, and a later receiveUnityActivity call
     * replaces it for all of them.
     */
    public static Activity unityActivity;

    public static void receiveUnityActivity(Activity activity) {
        unityActivity = activity;
    }

    public void PerformUIImpactFeedbackStyleHeavy() {
        vibrate(60);
    }

    public void PerformUIImpactFeedbackStyleMedium() {
        vibrate(40);
    }

    public void PerformUIImpactFeedbackStyleLight() {
        vibrate(20);
    }

    public void PerformUIImpactFeedbackStyleRigid() {
        vibrate(30);
    }

    public void PerformUIImpactFeedbackStyleSoft() {
        vibrate(15);
    }

    public void PerformUINotificationFeedbackTypeSuccess() {
        // Patterns alternate off and on times in milliseconds: here there is no delay, then 30 ms
        // of vibration, a 50 ms pause and 40 ms more.
        vibratePattern(new long[]{0, 30, 50, 40});
    }

    public void PerformUINotificationFeedbackTypeError() {
        vibratePattern(new long[]{0, 60, 80, 60});
    }

    public void PerformUINotificationFeedbackTypeWarning() {
        vibratePattern(new long[]{0, 40, 50, 20});
    }

    public void PerformUISelectionFeedbackGenerator() {
        if (unityActivity != null) {
            View view = unityActivity.getWindow().getDecorView();
            // Goes through the decor view, so no Vibrator lookup is needed and the system's own
            // haptic handling applies.
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }

    private void vibrate(int durationMs) {
        if (unityActivity != null) {
            Vibrator vibrator = (Vibrator) unityActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // DEFAULT_AMPLITUDE leaves the strength to the device, so only the duration
                    // differs between impact styles.
                    vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(durationMs);
                }
            }
        }
    }

    private void vibratePattern(long[] pattern) {
        if (unityActivity != null) {
            Vibrator vibrator = (Vibrator) unityActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A repeat index of -1 plays the pattern once instead of looping.
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                } else {
                    vibrator.vibrate(pattern, -1);
                }
            }
        }
    }
}
