/*
 * One queued metric: its payload text, its creation time, and a changeable retry count starting at
 * zero.
 */
package com.talmevex.adsdk.base.data.local.entity;

public class MetricEntity {
    public final String payload;
    public int retryCount;
    /** When it was made, in ms. */
    public final long createdAt = System.currentTimeMillis();

    public MetricEntity(String payload) {
        this.payload = payload;
    }
}
