// A stand-in for the app's backend, which can't be had here: it answers the app's commands from a
// data folder (<data>/<cmd>.json, uploads, file downloads) and records every command it receives.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File dataDir;
    private final int wantedPort;
    private final List<JsonObject> records = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public StandInServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.wantedPort = port;
    }

    /** Binds 127.0.0.1 only (port 0 = any free port). */
    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.createContext("/api", this::handleApi);
        server.createContext("/files/", this::handleFile);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server != null ? server.getAddress().getPort() : wantedPort;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api";
    }

    public String getFileUrl(String relativePath) {
        StringBuilder path = new StringBuilder();
        for (String segment : relativePath.split("/")) {
            if (segment.isEmpty()) continue;
            if (path.length() > 0) path.append('/');
            path.append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return "http://127.0.0.1:" + getPort() + "/files/" + path;
    }

    /** Every command received so far, in order: {"cmd","params","common"} (+ "files" for uploads). */
    public List<JsonObject> records() {
        synchronized (records) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject record : records) copy.add(record.deepCopy());
            return copy;
        }
    }

    public void clearRecords() {
        synchronized (records) {
            records.clear();
        }
    }

    // ---- /api, /api/upload, /api/_records

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/api/_records") && method.equals("GET")) {
                JsonArray all = new JsonArray();
                for (JsonObject record : records()) all.add(record);
                sendJson(ex, all);
            } else if ((path.equals("/api") || path.equals("/api/")) && method.equals("POST")) {
                sendJson(ex, answerJson(ex.getRequestBody().readAllBytes()));
            } else if (path.equals("/api/upload") && method.equals("POST")) {
                sendJson(ex, answerUpload(ex));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    /** A JSON call: {"common":{..},"requests":[{"cmd":N,"params":{..}} or {"cmd":N,"secure":".."}]}. */
    private JsonObject answerJson(byte[] body) {
        List<JsonObject> calls = new ArrayList<>();
        try {
            JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject common = request.has("common") ? request.getAsJsonObject("common") : new JsonObject();
            for (JsonElement item : request.getAsJsonArray("requests")) {
                JsonObject entry = item.getAsJsonObject();
                JsonObject params;
                if (entry.has("secure")) {
                    params = decrypt(entry.get("secure").getAsString(), textOf(common.get("token")));
                } else {
                    params = entry.has("params") ? entry.getAsJsonObject("params") : new JsonObject();
                }
                calls.add(call(entry.get("cmd").getAsJsonPrimitive(), params, common));
            }
        } catch (Exception e) { // not JSON, wrong shape, or a secure entry that doesn't decrypt
            return badRequest();
        }
        return answerAll(calls);
    }

    /** A multipart upload to /api/upload?cmd=N: fields are params ("common.x" are common), files are stored. */
    private JsonObject answerUpload(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String cmd = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("cmd=")) cmd = pair.substring(4);
        }
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (cmd == null || !cmd.matches("\\d+") || contentType == null || !contentType.contains("boundary=")) {
            return badRequest();
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);

        JsonObject params = new JsonObject();
        JsonObject common = new JsonObject();
        JsonArray files = new JsonArray();
        for (byte[][] part : splitMultipart(ex.getRequestBody().readAllBytes(), boundary)) {
            String headers = new String(part[0], StandardCharsets.UTF_8);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name == null) continue;
            if (filename != null) {
                // keep only the base name so a stored file stays inside uploads/
                String base = new File(filename.replace('\\', '/')).getName();
                String stored = System.currentTimeMillis() + "_" + base;
                File uploads = new File(dataDir, "uploads");
                uploads.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(uploads, stored))) {
                    out.write(part[1]);
                }
                files.add(stored);
            } else if (name.startsWith("common.")) {
                common.addProperty(name.substring(7), new String(part[1], StandardCharsets.UTF_8));
            } else {
                params.addProperty(name, new String(part[1], StandardCharsets.UTF_8));
            }
        }
        JsonObject call = call(new JsonPrimitive(Long.parseLong(cmd)), params, common);
        call.add("files", files);
        return answerAll(List.of(call));
    }

    private static JsonObject call(JsonPrimitive cmd, JsonObject params, JsonObject common) {
        JsonObject call = new JsonObject();
        call.add("cmd", cmd);
        call.add("params", params);
        call.add("common", common);
        return call;
    }

    /** Records the calls (the whole request parsed) and answers each in order. */
    private JsonObject answerAll(List<JsonObject> calls) {
        synchronized (records) {
            records.addAll(calls);
        }
        JsonArray results = new JsonArray();
        for (JsonObject call : calls) results.add(answerOne(call));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.add("results", results);
        return answer;
    }

    /** The result for one command from <data>/<cmd>.json, read fresh each time. */
    private JsonObject answerOne(JsonObject call) {
        String cmd = call.get("cmd").getAsString();
        File file = new File(dataDir, cmd + ".json");
        JsonObject answer;
        if (!file.isFile()) {
            answer = failure(404, "unknown command " + cmd);
        } else {
            try {
                // "{files}" in a data file is this stand-in's own /files address (its port is chosen at start)
                JsonObject content = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                        .replace("{files}", "http://127.0.0.1:" + getPort() + "/files")).getAsJsonObject();
                answer = content.has("cases") ? pickCase(content, call) : content;
            } catch (IOException | RuntimeException e) { // unreadable file or not the documented shape
                answer = failure(500, "bad data file " + file.getName());
            }
        }
        JsonObject result = new JsonObject();
        result.add("cmd", call.get("cmd"));
        result.addProperty("code", 0);
        result.addProperty("msg", "");
        for (Map.Entry<String, JsonElement> e : answer.entrySet()) result.add(e.getKey(), e.getValue());
        return result;
    }

    /** The first case whose every "when" entry equals the param (or "common.x") as a string; else "otherwise". */
    private JsonObject pickCase(JsonObject content, JsonObject call) {
        for (JsonElement item : content.getAsJsonArray("cases")) {
            JsonObject c = item.getAsJsonObject();
            boolean all = true;
            for (Map.Entry<String, JsonElement> w : c.getAsJsonObject("when").entrySet()) {
                String key = w.getKey();
                JsonElement actual = key.startsWith("common.")
                        ? call.getAsJsonObject("common").get(key.substring(7))
                        : call.getAsJsonObject("params").get(key);
                if (actual == null || !textOf(actual).equals(textOf(w.getValue()))) {
                    all = false;
                    break;
                }
            }
            if (all) return c.getAsJsonObject("answer");
        }
        return content.has("otherwise") ? content.getAsJsonObject("otherwise") : failure(1, "请求参数有误");
    }

    private static String textOf(JsonElement e) {
        if (e == null) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject failure(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject badRequest() {
        JsonObject o = failure(400, "bad request");
        o.add("results", new JsonArray());
        return o;
    }

    /** AES/CBC/PKCS5Padding, key = the first 16 hex digits of SHA-256(token) as ASCII, 16-byte IV before the ciphertext. */
    private static JsonObject decrypt(String secure, String token) throws Exception {
        byte[] all = Base64.getDecoder().decode(secure);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        byte[] key = hex.substring(0, 16).getBytes(StandardCharsets.US_ASCII);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
        byte[] plain = cipher.doFinal(all, 16, all.length - 16);
        return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- multipart

    /** Splits a multipart body into {header bytes, content bytes} per part. */
    private static List<byte[][]> splitMultipart(byte[] body, String boundary) {
        List<byte[][]> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, crlf2, start);
            if (headersEnd >= 0 && headersEnd < next) {
                int contentEnd = Math.max(headersEnd + 4, next - 2); // drop the CRLF before the delimiter
                parts.add(new byte[][]{Arrays.copyOfRange(body, start, headersEnd),
                        Arrays.copyOfRange(body, headersEnd + 4, contentEnd)});
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A quoted parameter (name="..", filename="..") of the part's Content-Disposition header. */
    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(param + "=")) {
                    String value = piece.substring(param.length() + 1);
                    return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
                }
            }
        }
        return null;
    }

    // ---- /files/<path>

    private void handleFile(HttpExchange ex) throws IOException {
        try {
            File root = new File(dataDir, "files").getCanonicalFile();
            File file = new File(root, ex.getRequestURI().getPath().substring("/files/".length())).getCanonicalFile();
            if (!file.toPath().startsWith(root.toPath()) || !file.isFile() || !ex.getRequestMethod().equals("GET")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            long total = file.length();
            long first = 0;
            long last = total - 1;
            int status = 200;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-\\d*")) {
                String[] ends = range.substring(6).split("-", -1);
                first = Long.parseLong(ends[0]);
                if (!ends[1].isEmpty()) last = Math.min(last, Long.parseLong(ends[1]));
                if (first > last) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                    ex.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + total);
            }
            long length = last - first + 1;
            String type = URLConnection.guessContentTypeFromName(file.getName());
            ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            ex.sendResponseHeaders(status, length > 0 ? length : -1);
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
                in.seek(first);
                byte[] buffer = new byte[64 * 1024];
                while (length > 0) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
                    if (n < 0) break;
                    out.write(buffer, 0, n);
                    length -= n;
                }
            }
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Settings: -Dstandin.data (default stubs/server/data), -Dstandin.port (default 8866). */
    public static void main(String[] args) throws Exception {
        File data = new File(System.getProperty("standin.data", "stubs/server/data"));
        int port = Integer.parseInt(System.getProperty("standin.port", "8866"));
        StandInServer server = new StandInServer(data, port).start();
        System.out.println("stand-in backend at " + server.getBaseUrl());
        Thread.currentThread().join(); // keep running until the process is stopped
    }
}
