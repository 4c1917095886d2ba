/*
 * Sends metrics through the same path as events. sendImmediately converts a MetricEvent to an
 * entity on the MetricExecutor. send reports the parsed payload under the key "metric". A failed
 * report schedules a MetricRetryTask, which can call send again.
 */
package com.talmevex.adsdk.inner.metrics;

import android.content.Context;

import com.talmevex.adsdk.base.common.Reporter;
import com.talmevex.adsdk.base.common.ResultCallback;
import com.talmevex.adsdk.base.common.SdkSettings;
import com.talmevex.adsdk.base.config.MetricConfig;
import com.talmevex.adsdk.base.data.local.entity.MetricEntity;
import com.talmevex.adsdk.inner.metrics.executor.MetricExecutor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetricDispatcher {
    private final SdkSettings settings;
    final Context context;
    final MetricConfig config;
    final Reporter reporter;
    private MetricExecutor.Task pendingMetric = null;

    public MetricDispatcher(Context context, MetricConfig metricConfiguration, Reporter collectionReporter, SdkSettings sdkSettings) {
        this.context = context;
        this.config = metricConfiguration;
        this.reporter = collectionReporter;
        this.settings = sdkSettings;
    }

    public final void sendImmediately(final MetricEvent event) {
        MetricExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                // toEntity is called on the executor thread; if it returns null, send ignores it
                // and nothing is reported or retried.
                final MetricEntity metric = event.toEntity();
                send(metric);
            }
        });
    }

    void send(final MetricEntity metric) {
        if (metric != null) {
            JSONObject object = null;
            try {
                // A payload that fails to parse is sent as a null "metric" value.
                object = new JSONObject(metric.payload);
            } catch (JSONException e) {
                // a malformed payload is reported as null
            }
            Map<String, Object> map = new HashMap<>();
            map.put("metric", object);
            reporter.report(map, new ResultCallback<Void>() {
                @Override
                public final void onEMGResult(boolean success, Exception exception, Void data) {
                    // Only the success flag is checked; the exception and data are not used.
                    if (!success)
                        onFailure(metric);
                }
            });
        }
    }

    void onFailure(MetricEntity metric) {
        // The failed metric is queued for a later attempt rather than resent at once.
        MetricExecutor.schedule(new MetricRetryTask(this, metric));
    }
}
