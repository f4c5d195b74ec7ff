/*
 * Holder class for a nested marker interface that declares no methods.
 */
package com.cyratra.android.api;

public final class ApiCallbacks {

    public interface ApiCallback {
    }
}
