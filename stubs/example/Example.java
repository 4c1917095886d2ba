/*
 * Calls every HapticInstance method whose name starts with Perform, in name order, and prints the
 * vibration and decor view feedback after each. It then sends one event and one metric through the
 * dispatchers with default configs and waits until both reach AdServerReporter.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.syraren.hapticfeedback.HapticInstance;
import com.talmevex.adsdk.base.common.SdkSettings;
import com.talmevex.adsdk.base.config.EventConfig;
import com.talmevex.adsdk.base.config.MetricConfig;
import com.talmevex.adsdk.inner.events.EventDispatcher;
import com.talmevex.adsdk.inner.metrics.MetricDispatcher;
import com.talmevex.adsdk.inner.metrics.MetricEvent;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The start, under Robolectric: does Unity's part for the haptics plug-in, then the ad SDK
 * caller's part, with AdServerReporter standing in for the ad server.
 * Run it with `mvn test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        HapticInstance.receiveUnityActivity(activity);
        HapticInstance haptics = new HapticInstance();
        View decorView = activity.getWindow().getDecorView();
        Method[] methods = HapticInstance.class.getDeclaredMethods();
        // By name, so that the selection, whose decor view feedback stays set, comes last.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method perform : methods) {
            if (perform.getName().startsWith("Perform")) {
                ShadowVibrator.reset();
                perform.invoke(haptics);
                System.out.println(perform.getName() + ": vibrated " + vibrator.getMilliseconds() + " ms, pattern "
                        + Arrays.toString(vibrator.getPattern()) + ", decor view feedback "
                        + shadowOf(decorView).lastHapticFeedbackPerformed());
            }
        }

        CountDownLatch received = new CountDownLatch(2);
        AdServerReporter adServer = new AdServerReporter(received);
        Context context = activity.getApplicationContext();
        new EventDispatcher(context, new EventConfig(), adServer, new SdkSettings())
                .sendEvent("impression", new JSONObject().put("placement", "banner"));
        new MetricDispatcher(context, new MetricConfig(), adServer, new SdkSettings())
                .sendImmediately(new MetricEvent("load", new JSONObject().put("load_ms", 120)));
        if (!received.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the ad server did not receive both reports");
        }
    }
}
