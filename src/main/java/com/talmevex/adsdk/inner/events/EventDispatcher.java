/*
 * Sends analytics events to a Reporter off the caller's thread and passes failed sends to a retry
 * loop. sendEvent wraps the type and serialized JSON in an EventEntity on the EventExecutor. send
 * parses the payload again, puts it under the key "event" and reports it. A failed report
 * schedules an EventRetryTask, which may call send again, so one event can cycle through send and
 * onFailure several times.
 */
package com.talmevex.adsdk.inner.events;

import android.content.Context;

import com.talmevex.adsdk.base.common.Reporter;
import com.talmevex.adsdk.base.common.ResultCallback;
import com.talmevex.adsdk.base.common.SdkSettings;
import com.talmevex.adsdk.base.config.EventConfig;
import com.talmevex.adsdk.base.data.local.entity.EventEntity;
import com.talmevex.adsdk.inner.events.executor.EventExecutor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventDispatcher {
    private final SdkSettings settings;
    /**
     * Package-visible so that EventRetryTask can check connectivity and read the retry limits.
     */
    final Context context;
    final EventConfig config;
    final Reporter eventReporter;


    public EventDispatcher(Context context, EventConfig eventConfiguration, Reporter eventReporter, SdkSettings sdkSettings) {
        this.context = context;
        this.config = eventConfiguration;
        this.eventReporter = eventReporter;
        this.settings = sdkSettings;
    }

    public final void sendEvent(final String eventType, final JSONObject eventData) {
        EventExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                // toString runs when the task executes, not when sendEvent is called, so changes
                // made to eventData in between are included.
                EventEntity event = new EventEntity(eventType, eventData.toString());
                send(event);
            }
        });
    }

    void send(final EventEntity event) {
        if (event != null) {
            JSONObject object = null;
            try {
                // If parsing fails, object stays null and the report carries a null "event" value
                // rather than being skipped.
                object = new JSONObject(event.payload);
            } catch (JSONException e) {
                // a malformed payload is reported as null
            }
            Map<String, Object> map = new HashMap<>();
            map.put("event", object);
            eventReporter.report(map, new ResultCallback<Void>() {
                @Override
                public final void onEMGResult(boolean success, Exception exception, Void data) {
                    // The exception is ignored; any unsuccessful result leads to a retry.
                    if (!success)
                        onFailure(event);
                }
            });
        }
    }

    void onFailure(EventEntity event) {
        // The retry is queued through schedule rather than run at once.
        EventExecutor.schedule(new EventRetryTask(this, event));
    }

}
