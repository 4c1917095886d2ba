/*
 * Forwards each call to EventExecutor, so metric and event tasks share one thread and one queue
 * and never run at the same time.
 */
package com.talmevex.adsdk.inner.metrics.executor;

import com.talmevex.adsdk.inner.events.executor.EventExecutor;

/**
 * Metrics share the events' background thread and delay.
 */
public final class MetricExecutor {
    /** A pending metric task. */
    public interface Task {
    }

    private MetricExecutor() {
    }

    public static void execute(Runnable task) {
        EventExecutor.execute(task);
    }

    public static void schedule(Runnable task) {
        EventExecutor.schedule(task);
    }
}
