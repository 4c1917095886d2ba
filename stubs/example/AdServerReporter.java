package example;

import com.talmevex.adsdk.base.common.Reporter;
import com.talmevex.adsdk.base.common.ResultCallback;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Stand-in for the ad server, which is not rebuilt here: prints each report as JSON and answers
 * success.
 */
public class AdServerReporter implements Reporter {
    private final CountDownLatch received;

    public AdServerReporter(CountDownLatch received) {
        this.received = received;
    }

    @Override
    public void report(Map<String, Object> data, ResultCallback<Void> callback) {
        System.out.println("ad server received " + new JSONObject(data));
        // Counts each report, so Example's latch of two awaits both.
        received.countDown();
        callback.onEMGResult(true, null, null);
    }
}
