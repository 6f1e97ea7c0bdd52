/*
 * Sends POST requests over HttpURLConnection and folds every outcome, exceptions included, into an
 * HttpResponse instead of throwing. The string overload encodes the body as UTF-8 and delegates to
 * the byte overload. That overload writes the body, copies the status, the first value of each
 * header and the body, then maps the status to code. isReachable is a separate HEAD probe, and
 * readAll drains and closes the stream that post reads.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * 基于 HttpURLConnection 的简单 POST 客户端
 */
public class HttpClient {

    /**
     * Connect and read timeout in milliseconds, 15 seconds; HttpDownloader uses it too.
     */
    public static final int TIMEOUT = 15000;

    public static HttpResponse post(String url, Map<String, String> headers, String body) {
        // A null body is sent as zero bytes rather than failing in getBytes.
        return post(url, headers, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }

    public static HttpResponse post(String url, Map<String, String> headers, byte[] body) {
        HttpResponse response = new HttpResponse();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            response.statusCode = connection.getResponseCode();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line appears under a null key, so it is skipped; for repeated headers
                // only the first value is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    response.headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // Statuses of 400 and up are read from the error stream; that stream can be null,
            // which leaves an empty body.
            InputStream in = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.body = in == null ? new byte[0] : readAll(in);
            // code is 0 only for status 200; any other status, e.g. 204 or 404, is copied into
            // code as is, and -1 is kept for exceptions.
            response.code = response.statusCode == HttpURLConnection.HTTP_OK ? 0 : response.statusCode;
        } catch (Exception e) {
            // Any failure in connecting, writing or reading lands here: code -1, an empty body,
            // and the exception in error. statusCode stays 0 unless the status was read before the
            // failure.
            response.code = -1;
            response.body = new byte[0];
            response.error = e;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, after the response fields are filled.
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * 能否连上该地址的服务器
     */
    public static boolean isReachable(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A 3-second timeout, shorter than TIMEOUT, keeps the probe quick.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("HEAD");
            // Any status, even 404 or 500, counts as reachable; only an exception, such as a
            // timeout or an unknown host, yields false.
            connection.getResponseCode();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // Reads in 8 KB chunks until read returns -1, then closes the input stream here, so
        // callers must not reuse it.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
