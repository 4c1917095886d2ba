/*
 * Holds the metric retry settings MetricDispatcher is built with; both default to zero.
 */
package com.talmevex.adsdk.base.config;

public class MetricConfig {
    public int maxRetries;
    /** In milliseconds. */
    public long retryInterval;
}
