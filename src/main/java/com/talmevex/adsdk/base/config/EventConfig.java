/*
 * Holds the event retry settings EventDispatcher is built with; both default to zero.
 */
package com.talmevex.adsdk.base.config;

public class EventConfig {
    public int maxRetries;
    /** In milliseconds. */
    public long retryInterval;
}
