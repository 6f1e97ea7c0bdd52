/*
 * Streams one HTTP response body into a DownloadSink, chunk by chunk. download opens the
 * connection and sends either a GET or a UTF-8 POST body, depending on the request method, then
 * requires status 200. It calls write for each chunk and finish once. On any exception it calls
 * fail and then rethrows, so the caller learns of the error both through the sink and through the
 * throw.
 */
package app.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import params.CommonParams;

/**
 * 把一个地址的内容下载给 DownloadSink：方法 1 为 GET，其余为带请求体的 POST
 */
public class HttpDownloader {

    /**
     * 接收下载内容
     */
    public interface DownloadSink {
        /**
         * 收到一段数据；total 为内容总长度，未知时为 -1
         */
        void write(byte[] buffer, int offset, int length, int total);

        void finish();

        void fail(Exception e);
    }

    public static void download(CommonParams request, DownloadSink sink) throws Exception {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(HttpClient.TIMEOUT);
            connection.setReadTimeout(HttpClient.TIMEOUT);
            // Method 1 selects GET with no body; every other value posts request.getBody(), and a
            // null body is sent empty.
            if (request.getMethod() == 1) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                String body = request.getBody();
                OutputStream out = connection.getOutputStream();
                out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, becomes an exception and so
            // reaches sink.fail.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            // getContentLength gives -1 when the length is unknown; the same value is passed with
            // every chunk.
            int total = connection.getContentLength();
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The same 8 KB buffer is refilled on the next read, so a sink must copy the
                    // bytes before write returns.
                    sink.write(buffer, 0, n, total);
                }
            }
            sink.finish();
        } catch (Exception e) {
            // Exceptions thrown by the sink's own write or finish also land here, so fail can
            // follow a partial write or a finish call.
            sink.fail(e);
            throw e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
