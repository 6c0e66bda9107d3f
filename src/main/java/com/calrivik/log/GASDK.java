/*
 * Builds one JSON record per tracked event on the calling thread, then hands it to a single shared
 * background thread, which POSTs it to the URL from the configuration. The context comes from the
 * configuration or, failing that, from the application kept by GASDKFactory, so one of the two
 * must be set before track runs. Network work and its failures stay off the game's thread and
 * reach only the log.
 */
package com.calrivik.log;

import android.content.Context;
import android.util.Log;

import com.calrivik.log.builder.GAConfiguration;
import com.calrivik.log.builder.ParamsBuilder;
import com.calrivik.log.ebarton.EventType;
import com.calrivik.log.logapi.IGASDK;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends each event as JSON by HTTP POST to the configured base URL, in order, off the calling thread. */
class GASDK implements IGASDK {
    private static final String TAG = "GASDK";
    /**
     * One daemon thread serves every instance, so events go out one at a time in the order track
     * was called, and this thread never keeps the process alive.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ga-sender");
        thread.setDaemon(true);
        return thread;
    });

    private final GAConfiguration configuration;

    GASDK(GAConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void track(EventType type, String event, ParamsBuilder params) {
        // With no context here and no earlier onApplicationCreate, getPackageName below fails with
        // a NullPointerException.
        Context context = configuration.getContext() != null ? configuration.getContext() : GASDKFactory.application;
        String body;
        try {
            body = new JSONObject()
                    .put("type", type.value)
                    .put("event", event)
                    .put("package", context.getPackageName())
                    .put("project_id", configuration.getProjectId())
                    .put("client_id", configuration.getClientId())
                    .put("game_id", configuration.getGameId())
                    .put("params", params.toJson())
                    .put("time", System.currentTimeMillis())
                    .toString();
        } catch (JSONException e) {
            Log.e(TAG, "event " + event + " not sent", e);
            return;
        }
        // The URL is read on every call, so a changed system property applies to the next event;
        // baseUrl must be set or this line fails.
        String url = configuration.getBaseUrl().url();
        SENDER.execute(() -> send(url, body));
    }

    /** A failed send is logged, never thrown into the game. */
    private static void send(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the code waits for the reply; any code other than 200 counts as a failure.
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "send failed: HTTP " + code + " " + body);
            }
        } catch (Exception e) {
            Log.e(TAG, "send failed: " + body, e);
        }
    }
}
