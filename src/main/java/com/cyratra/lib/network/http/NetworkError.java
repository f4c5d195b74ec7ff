/*
 * Failure passed to onFailure: an HTTP status with its message, or -1 with the exception text when
 * no status was read.
 */
package com.cyratra.lib.network.http;

public class NetworkError {
    public final int code;
    public final String message;

    public NetworkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override // java.lang.Object
    public String toString() {
        return "NetworkError{code=" + this.code + ", message=" + this.message + "}";
    }
}
