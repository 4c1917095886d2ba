/*
 * Retries a failed metric after it has been queued. Offline runs queue a new task without counting
 * an attempt. Online runs count the attempt and resend while under the limit. Unlike the event
 * retry, maxRetries is used without a cap of 10.
 */
package com.talmevex.adsdk.inner.metrics;

import com.talmevex.adsdk.base.common.net.ConnectivityUtils;
import com.talmevex.adsdk.base.data.local.entity.MetricEntity;
import com.talmevex.adsdk.inner.metrics.executor.MetricExecutor;

final class MetricRetryTask implements Runnable {
    private final MetricDispatcher dispatcher;
    private final MetricEntity metric;

    MetricRetryTask(MetricDispatcher dispatcher, MetricEntity metric) {
        this.dispatcher = dispatcher;
        this.metric = metric;
    }

    @Override
    public final void run() {
        if (!ConnectivityUtils.isConnected(this.dispatcher.context)) {
            MetricExecutor.schedule(new MetricRetryTask(this.dispatcher, this.metric));
        }
        else {
            this.metric.retryCount++;
            int maxRetries = this.dispatcher.config.maxRetries;
            long interval = this.dispatcher.config.retryInterval;
            // The metric is resent if either limit still allows it. For example, with maxRetries 3
            // the third counted attempt stops resending once the metric is older than the
            // interval, and no further task is queued.
            if (this.metric.retryCount < maxRetries || System.currentTimeMillis()-this.metric.createdAt < interval) {
                this.dispatcher.send(this.metric);
            }
        }
    }

}
