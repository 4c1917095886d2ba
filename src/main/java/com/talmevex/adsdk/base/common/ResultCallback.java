/*
 * Carries a success flag, any exception and a result value back to the caller.
 */
package com.talmevex.adsdk.base.common;

public interface ResultCallback<T> {
    void onEMGResult(boolean success, Exception exception, T data);
}
