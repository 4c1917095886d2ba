/*
 * Dispatchers hand each report map here and learn the result through the callback.
 */
package com.talmevex.adsdk.base.common;

import java.util.Map;

/**
 * Delivers a report to the ad server; the library's caller hands it in.
 */
public interface Reporter {
    void report(Map<String, Object> data, ResultCallback<Void> callback);
}
