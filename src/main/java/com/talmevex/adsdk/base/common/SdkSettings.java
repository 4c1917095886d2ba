package com.talmevex.adsdk.base.common;

/**
 * Kept by the dispatchers; nothing reads from it yet.
 */
public class SdkSettings {
}
