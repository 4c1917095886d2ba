/*
 * Drives EventDispatcher and MetricDispatcher end to end with a fake Reporter. The fake queues
 * every report map and answers with the shared success flag, which tests set to true to stop
 * retries. Reports arrive on the executor thread, so tests poll the queue with timeouts:
 * nextReport waits up to five seconds, and assertNoReportFor waits a whole number of schedule
 * delays. Events arrive under the key event and metrics under the key metric. The tests cover
 * delivery, retry after failure, waiting while offline, the ten-retry cap on events, and malformed
 * payloads.
 */
package com.talmevex.adsdk.inner.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talmevex.adsdk.base.common.Reporter;
import com.talmevex.adsdk.base.common.SdkSettings;
import com.talmevex.adsdk.base.config.EventConfig;
import com.talmevex.adsdk.base.config.MetricConfig;
import com.talmevex.adsdk.base.data.local.entity.EventEntity;
import com.talmevex.adsdk.inner.events.executor.EventExecutor;
import com.talmevex.adsdk.inner.metrics.MetricDispatcher;
import com.talmevex.adsdk.inner.metrics.MetricEvent;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Event and metric reporting through the dispatchers, as the library's caller joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    private static final long WAIT_MS = 5000;
    private final Context context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Map<String, Object>> reports = new LinkedBlockingQueue<>();
    /**
     * Volatile because the reporter reads it on the executor thread while the test thread writes
     * it; it is false by default, so every report fails until a test sets it.
     */
    private volatile boolean success;
    private final Reporter reporter = (data, callback) -> {
        reports.add(data);
        // Answers inside report itself, so each failure or success reaches the dispatcher before
        // report returns.
        callback.onEMGResult(success, null, null);
    };

    private EventDispatcher events(int maxRetries, long retryInterval) {
        EventConfig config = new EventConfig();
        config.maxRetries = maxRetries;
        config.retryInterval = retryInterval;
        return new EventDispatcher(context, config, reporter, new SdkSettings());
    }

    /**
     * Only maxRetries is set; retryInterval stays zero.
     */
    private MetricDispatcher metrics(int maxRetries) {
        MetricConfig config = new MetricConfig();
        config.maxRetries = maxRetries;
        return new MetricDispatcher(context, config, reporter, new SdkSettings());
    }

    private Object nextReport(String key) throws InterruptedException {
        Map<String, Object> report = reports.poll(WAIT_MS, TimeUnit.MILLISECONDS);
        assertNotNull("no report", report);
        assertTrue(report.containsKey(key));
        return report.get(key);
    }

    private void assertNoReportFor(int delays) throws InterruptedException {
        // For example, 5 delays wait 500 ms, five schedule periods in which a retry would have
        // arrived.
        assertNull(reports.poll(delays * EventExecutor.SCHEDULE_DELAY_MS, TimeUnit.MILLISECONDS));
    }

    private void skipReports(String key, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            nextReport(key);
        }
    }

    @Test
    public void eventReachesTheReporter() throws Exception {
        success = true;
        events(3, 0).sendEvent("click", new JSONObject("{\"slot\":7}"));
        assertEquals("{\"slot\":7}", nextReport("event").toString());
    }

    @Test
    public void failedEventIsSentAgain() throws Exception {
        // success stays false, so the first report fails and, with maxRetries 2, the same payload
        // must come again.
        events(2, 0).sendEvent("click", new JSONObject("{\"slot\":7}"));
        nextReport("event");
        assertEquals("{\"slot\":7}", nextReport("event").toString());
    }

    @Test
    public void metricReachesTheReporter() throws Exception {
        success = true;
        metrics(3).sendImmediately(new MetricEvent("m1", new JSONObject("{\"load_ms\":12}")));
        assertEquals("{\"load_ms\":12}", nextReport("metric").toString());
    }

    @Test
    public void failedMetricIsSentAgain() throws Exception {
        metrics(2).sendImmediately(new MetricEvent("m1", new JSONObject("{\"load_ms\":12}")));
        nextReport("metric");
        assertEquals("{\"load_ms\":12}", nextReport("metric").toString());
    }

    @Test
    public void offlineRetryWaitsWithoutSpendingRetries() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes ConnectivityUtils.isConnected return false.
        shadowOf(manager).setActiveNetworkInfo(null);
        events(2, 0).sendEvent("click", new JSONObject());
        // The first send still reaches the reporter while offline; after it, nothing may arrive
        // for five delays until the network comes back.
        nextReport("event");
        assertNoReportFor(5);
        shadowOf(manager).setActiveNetworkInfo(online);
        // Had the offline runs counted, retryCount would already be past maxRetries 2.
        nextReport("event");
    }

    @Test
    public void eventStopsAtTenRetriesOnceOldEnough() throws Exception {
        // With retryInterval 0 every event counts as old enough, so although maxRetries is 25,
        // only ten reports arrive and then none for four delays.
        events(25, 0).sendEvent("click", new JSONObject());
        skipReports("event", 10);
        assertNoReportFor(4);
    }

    @Test
    public void eventYoungerThanRetryIntervalIsSentPastMaxRetries() throws Exception {
        // The event is younger than the 60 s interval, so three reports arrive despite maxRetries
        // 1.
        events(1, 60_000).sendEvent("click", new JSONObject());
        skipReports("event", 3);
        // Setting success ends the retries still coming after the assertions.
        success = true;
    }

    @Test
    public void metricIsNotCappedAtTenRetries() throws Exception {
        // Eleven reports, one more than the event cap, show that metrics are not cut off at ten
        // retries.
        metrics(25).sendImmediately(new MetricEvent("m1", new JSONObject()));
        skipReports("metric", 11);
        success = true;
    }

    @Test
    public void malformedPayloadIsReportedAsNull() throws Exception {
        success = true;
        // send takes a ready entity, so the text not json reaches the dispatcher as it is; the
        // report still carries the event key, mapped to null.
        events(3, 0).send(new EventEntity("click", "not json"));
        assertNull(nextReport("event"));
    }
}
