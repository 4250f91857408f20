package cn.com.jalrenia.glass.util;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the config server's JSON. Blocking: call it from a worker thread.
 */
public class FindYouHttpPost {

    private static final int TIMEOUT_MS = 5000;

    /**
     * HTTP GET of {@code url}, parsed as a JSON object.
     *
     * @return the object, or null on any error, a non-200 answer or a body that is not JSON
     */
    public static JSONObject get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept", "application/json");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            try (InputStream in = conn.getInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                char[] buf = new char[4096];
                int n;
                while ((n = reader.read(buf)) != -1) {
                    body.append(buf, 0, n);
                }
            }
            return new JSONObject(body.toString());
        } catch (Exception e) {
            // network error, timeout, bad URL or bad JSON
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
