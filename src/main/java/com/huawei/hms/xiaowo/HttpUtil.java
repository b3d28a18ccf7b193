package com.huawei.hms.xiaowo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests to the game server. Every address is relative to BASE_URL. Not for the main thread.
 */
public class HttpUtil {
    public static String BASE_URL;

    /**
     * GET of path with the query of name/value pairs, e.g. get("order", "user", "u1"). The body is
     * returned; an answer that is not 2xx throws.
     */
    public static String get(String path, String... params) throws IOException {
        StringBuilder query = new StringBuilder(path);
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(new URL(BASE_URL), query.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
