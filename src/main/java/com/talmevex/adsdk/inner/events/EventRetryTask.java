/*
 * Runs a delayed resend of a failed event. While offline it queues a new copy of itself and leaves
 * the counter alone. When online it counts the attempt and then either drops the event or passes
 * it back to the dispatcher's send.
 */
package com.talmevex.adsdk.inner.events;

import com.talmevex.adsdk.base.common.net.ConnectivityUtils;
import com.talmevex.adsdk.base.data.local.entity.EventEntity;
import com.talmevex.adsdk.inner.events.executor.EventExecutor;

final class EventRetryTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final EventEntity event;

    EventRetryTask(EventDispatcher dispatcher, EventEntity event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        if (!ConnectivityUtils.isConnected(this.dispatcher.context)) {
            EventExecutor.schedule(new EventRetryTask(this.dispatcher, this.event));
        } else {
            this.event.retryCount++;
            int maxRetries = Math.min(10, this.dispatcher.config.maxRetries);
            long interval =  this.dispatcher.config.retryInterval;
            // The event is dropped only when both limits are met. For example, with a configured
            // maxRetries of 20 the cap gives 10, so at retryCount 10 with an age of at least the
            // interval it is dropped, but while it is younger it is still resent.
            if (this.event.retryCount >= maxRetries && System.currentTimeMillis()-this.event.createdAt >= interval) {
                // retries exhausted: the event is dropped
            } else {
                this.dispatcher.send(this.event);
            }
        }
    }
}
