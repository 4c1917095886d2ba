/*
 * One queued event: a random id and a creation time fixed at construction, its type and payload
 * text, and a retry count that starts at zero and can be changed.
 */
package com.talmevex.adsdk.base.data.local.entity;

import java.util.UUID;

public class EventEntity {
    public final String eventId = UUID.randomUUID().toString();
    public final String eventType;
    public final String payload;
    public int retryCount;
    /** When it was made, in ms. */
    public final long createdAt = System.currentTimeMillis();

    public EventEntity(String eventType, String payload) {
        this.eventType = eventType;
        this.payload = payload;
    }
}
