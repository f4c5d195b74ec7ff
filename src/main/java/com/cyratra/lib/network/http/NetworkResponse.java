/*
 * Success passed to onResponse: the 2xx status and the whole body decoded as UTF-8.
 */
package com.cyratra.lib.network.http;

public class NetworkResponse {
    public final int code;
    public final String body;

    public NetworkResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override // java.lang.Object
    public String toString() {
        return "NetworkResponse{code=" + this.code + ", body=" + this.body + "}";
    }
}
