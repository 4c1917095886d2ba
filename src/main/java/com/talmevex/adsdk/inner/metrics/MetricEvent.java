/*
 * Pairs a metric id with its JSON data; toEntity keeps only the data's text, so the id does not
 * reach the MetricEntity.
 */
package com.talmevex.adsdk.inner.metrics;

import com.talmevex.adsdk.base.data.local.entity.MetricEntity;

import org.json.JSONObject;

public final class MetricEvent {
    public final String eventId;
    private final JSONObject data;

    public MetricEvent(String eventId, JSONObject data) {
        this.eventId = eventId;
        this.data = data;
    }

    /**
     * The entity's payload is the data's JSON text.
     */
    public MetricEntity toEntity() {
        return new MetricEntity(this.data.toString());
    }
}
