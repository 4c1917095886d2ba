/*
 * Sends all background work to a single daemon thread named adsdk-executor, so tasks run one at a
 * time and never keep the JVM alive. execute queues a task at once, while schedule queues it after
 * the fixed 100 ms delay.
 */
package com.talmevex.adsdk.inner.events.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on one background thread.
 */
public final class EventExecutor {
    /** How long a scheduled task waits before it runs, in ms. */
    public static final long SCHEDULE_DELAY_MS = 100;

    /**
     * Daemon, so a pending retry never stops the process or the test JVM from exiting.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "adsdk-executor");
        thread.setDaemon(true);
        return thread;
    });

    private EventExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /**
     * Runs the task once, SCHEDULE_DELAY_MS from now.
     */
    public static void schedule(Runnable task) {
        // Returns at once; the task then waits behind any earlier task still running, so the delay
        // is a minimum.
        EXECUTOR.schedule(task, SCHEDULE_DELAY_MS, TimeUnit.MILLISECONDS);
    }
}
