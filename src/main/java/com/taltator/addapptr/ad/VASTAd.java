/*
 * Base for VAST ads: load gathers request parameters from three subclass hooks, in a fixed order,
 * into one map, appends them as a URL-encoded query to the base URL, fetches the document on a new
 * thread and reports loaded or failed on the main looper. The document of the last successful load
 * is kept for the subclass, and each new load clears it first.
 */
package com.taltator.addapptr.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.VASTRequestParameters;
import com.taltator.addapptr.module.TargetingInformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ad fetched as a VAST document from the network's ad server. The system property
 * "vast.base.url", when set, replaces the network's base URL.
 */
public abstract class VASTAd extends BaseAd {
    /**
     * Used for both connecting and reading, so a stalled request ends after about ten seconds per
     * phase with an IOException that load reports as a failure.
     */
    private static final int TIMEOUT_MILLIS = 10000;
    /**
     * Written only on the main thread, inside the posted runnable, and reset by each load.
     */
    private String vastDocument;

    protected abstract void putDefaultRequestParameters(Map<String, String> map);

    protected abstract void putSDKRequestParameters(Map<String, String> map, String key);

    protected abstract void putGeneralRequestParametersMap(Map<String, String> map, VASTRequestParameters parameters);

    protected abstract String getBaseUrl();

    /**
     * Builds the request on the calling thread, fetches it in the background and reports the
     * outcome on the main thread.
     */
    @Override
    public boolean load(Activity activity, String key, BannerSize bannerSize, TargetingInformation targetingInformation) {
        super.load(activity, key, bannerSize, targetingInformation);
        // Cleared at once so the previous ad's document is not returned while this request runs.
        vastDocument = null;
        // Insertion order is kept, so the query lists defaults, then SDK parameters, then general
        // ones; a later hook putting the same key replaces the value but keeps its first position.
        Map<String, String> map = new LinkedHashMap<>();
        putDefaultRequestParameters(map);
        putSDKRequestParameters(map, key);
        putGeneralRequestParametersMap(map, new VASTRequestParameters());
        // The property wins when set; the query is appended directly, so the base must end where
        // the query begins, e.g. a base ending in "?" with a=1 and b=2 gives "...?a=1&b=2".
        final String url = System.getProperty("vast.base.url", getBaseUrl()) + encode(map);
        // Made on the calling thread because the worker has no looper; the listener is always
        // called on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String document = null;
                String error;
                try {
                    document = fetch(url);
                    // A non-200 status or an empty body comes back as null and is reported as a
                    // failure rather than thrown.
                    error = document == null ? "The ad server returned no VAST document." : null;
                } catch (IOException e) {
                    error = "VAST request failed: " + e.getMessage();
                }
                // Final copies so the posted runnable can capture them.
                final String loadedDocument = document;
                final String loadError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedDocument != null) {
                            vastDocument = loadedDocument;
                            notifyListenerThatAdWasLoaded();
                        } else {
                            notifyListenerThatAdFailedToLoad(loadError);
                        }
                    }
                });
            }
        }, "VASTRequest").start();
        // Always true; the outcome arrives later through the listener.
        return true;
    }

    /**
     * The VAST document of the last successful load, or null.
     */
    public String getVastDocument() {
        return vastDocument;
    }

    protected String getApplicationName(Context context) {
        // The label from the manifest, resolved to a string in the current configuration.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Parameters without a value are left out.
     */
    private static String encode(Map<String, String> map) {
        // Example: {a=1, b=null, c="x y"} gives "a=1&c=x+y", since a null value is skipped with no
        // separator and URLEncoder writes a space as "+".
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not reached.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    /**
     * The response body of a 200 answer with content, else null.
     */
    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            // Any other status, redirects and errors included, yields null without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                String document = body.toString("UTF-8");
                return document.isEmpty() ? null : document;
            }
        } finally {
            // Runs on every path, including the early null return and read errors.
            connection.disconnect();
        }
    }
}
