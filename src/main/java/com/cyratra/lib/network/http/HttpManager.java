/*
 * Each GET runs as a task on a cached thread pool, which reuses idle threads and starts new ones
 * as needed; the task turns the outcome into a Runnable and posts it to the main looper.
 */
package com.cyratra.lib.network.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each GET off the main thread and calls back on the main thread: a 2xx code goes to
 * onResponse, any other code or an IOException to onFailure.
 */
public class HttpManager {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface NetworkCallback {
        void onFailure(NetworkError networkError);

        void onResponse(NetworkResponse networkResponse);
    }

    public void get(final String url, final NetworkCallback callback) {
        this.executor.execute(() -> {
            Runnable result;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int code = connection.getResponseCode();
                    // Integer division picks the status class: 204 / 100 is 2 and goes to
                    // onResponse, while 304 / 100 is 3 and goes to onFailure with the status
                    // message.
                    if (code / 100 == 2) {
                        NetworkResponse response = new NetworkResponse(code, new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                        result = () -> callback.onResponse(response);
                    } else {
                        NetworkError error = new NetworkError(code, connection.getResponseMessage());
                        result = () -> callback.onFailure(error);
                    }
                } finally {
                    // The connection is released after the body or message is read, even when
                    // reading throws.
                    connection.disconnect();
                }
            } catch (IOException e) {
                // -1 marks a failure with no HTTP status, and the message is the exception's
                // string.
                NetworkError error = new NetworkError(-1, String.valueOf(e));
                result = () -> callback.onFailure(error);
            }
            this.mainHandler.post(result);
        });
    }
}
