/*
 * Stand-in for the app's own REST backend (the maker's server behind https://api.example), which
 * cannot be had here: a small working replacement on this machine, built on the JDK's
 * com.sun.net.httpserver and Gson. It serves the endpoints the app calls (see Api), the files that
 * uploads store and downloads fetch (/files/<key>, /upload), replay videos as m3u8 playlists with
 * generated .ts segments (/media/...), and the research web form page (/emptyForm, /forms/...).
 * Seed data comes from seed.json beside this file; what the app sends is kept in memory.
 *
 * Start alone: java com.meldelia.hcp.backend.BackendServer [port] (prints its base URL).
 * In-process: String base = BackendServer.start(); then System.setProperty("hcp.api.base", base).
 */
package com.meldelia.hcp.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {
    /** System property that points the app (RetrofitUtils, the Qiniu stand-in) at a server. */
    public static final String BASE_PROPERTY = "hcp.api.base";
    /** System property for the research web forms' host (code default https://forms.example). */
    public static final String FORMS_PROPERTY = "hcp.forms.base";
    /** Optional path of another seed file. */
    public static final String DATA_PROPERTY = "hcp.backend.data";
    /** Request headers that may carry the user's token (HeaderInterceptor sends "token"). */
    static final String[] TOKEN_HEADERS = {"token", "Authorization", "x-token"};

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static BackendServer running;

    final HttpServer http;
    final String base;
    final Store store;
    final Api api;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        store = new Store(base, loadSeed(base));
        api = new Api(store);
        http.createContext("/", this::handle);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server once on a free port (later calls return the same one); gives its base URL. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new BackendServer(0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return running.base;
    }

    /**
     * Starts the server and points the app at it: hcp.api.base (RetrofitUtils, the Qiniu stand-in)
     * and hcp.forms.base (the research web form pages, served at <base>/emptyForm).
     */
    public static synchronized String startAndPoint() {
        String base = start();
        System.setProperty(BASE_PROPERTY, base);
        System.setProperty(FORMS_PROPERTY, base);
        return base;
    }

    /** The last code sent by "SMS" to the phone (also printed to stdout), for tests. */
    public static String smsCode(String phone) {
        if (running == null) return null;
        synchronized (running.store) {
            return running.store.smsOutbox.get(phone);
        }
    }

    /** The points a user has been given (points endpoints), for tests. */
    public static int points(String userId) {
        if (running == null) return 0;
        synchronized (running.store) {
            return Store.num(running.store.find("users", "id", userId), "points");
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        running = new BackendServer(port);
        System.out.println("backend stand-in at " + running.base);
        System.out.println("point the app at it with -D" + BASE_PROPERTY + "=" + running.base);
    }

    static JsonObject loadSeed(String base) throws IOException {
        String text = null;
        String path = System.getProperty(DATA_PROPERTY);
        if (path != null) {
            text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        }
        if (text == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
                if (in != null) text = new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        if (text == null) {
            // Source layout: the seed sits beside this file under stubs/.
            File f = new File("stubs/com/meldelia/hcp/backend/seed.json");
            if (!f.exists()) f = new File(System.getProperty("user.dir"), "../stubs/com/meldelia/hcp/backend/seed.json");
            text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        return JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, decode(path.substring("/files/".length())));
            } else if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring("/media/".length()));
            } else if (path.equals("/upload")) {
                upload(ex);
            } else if (path.startsWith("/emptyForm") || path.startsWith("/forms/")) {
                send(ex, 200, "text/html; charset=utf-8", Pages.formPage(path, query(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
            } else {
                serveApi(ex, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sendJson(ex, 500, envelope(500, "服务器处理请求出错", JsonNull.INSTANCE));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        Api.Req req = new Api.Req();
        req.method = ex.getRequestMethod();
        req.path = path;
        req.params.putAll(query(ex.getRequestURI().getRawQuery()));
        byte[] body = readAll(ex.getRequestBody());
        req.rawBody = new String(body, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            req.params.putAll(query(req.rawBody));
        } else if (!req.rawBody.trim().isEmpty()) {
            try {
                req.body = JsonParser.parseString(req.rawBody);
            } catch (RuntimeException ignored) {
                // not JSON: left as rawBody
            }
        }
        for (String h : TOKEN_HEADERS) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null && !v.isEmpty()) {
                req.token = v.startsWith("Bearer ") ? v.substring(7) : v;
                break;
            }
        }
        int ok = Api.successCode(path);
        JsonElement data;
        synchronized (store) {
            Api.Route route = api.find(req);
            if (route == null) {
                sendJson(ex, 404, envelope(404, "接口不存在: " + path, JsonNull.INSTANCE));
                return;
            }
            req.user = store.userByToken(req.token);
            if (!route.open && req.user == null) {
                sendJson(ex, 401, envelope(401, "Unauthorized", JsonNull.INSTANCE));
                return;
            }
            try {
                data = route.handler.handle(req);
            } catch (Api.ApiError e) {
                sendJson(ex, 200, envelope(e.status, e.getMessage(), JsonNull.INSTANCE));
                return;
            }
        }
        sendJson(ex, 200, envelope(ok, "success", data == null ? JsonNull.INSTANCE : data));
    }

    static JsonObject envelope(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = decode(i < 0 ? part : part.substring(0, i));
            String v = i < 0 ? "" : decode(part.substring(i + 1));
            m.put(k, v);
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    static void sendJson(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ------------------------------------------------------------------ files, uploads, media

    /** Qiniu stand-in upload: POST /upload?key=..&token=.. with the file's bytes as the body. */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] bytes = readAll(ex.getRequestBody());
        String key = q.get("key");
        String token = q.get("token");
        JsonObject reply = new JsonObject();
        int code;
        synchronized (store) {
            if (token == null || !store.uploadTokens.containsKey(token)) {
                code = 401;
                reply.addProperty("error", "bad token");
            } else if (key == null || key.isEmpty()) {
                code = 400;
                reply.addProperty("error", "no key");
            } else {
                store.files.put(key, bytes);
                code = 200;
                reply.addProperty("key", key);
                reply.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(bytes)));
            }
        }
        sendJson(ex, code, reply);
    }

    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(key);
        }
        if (bytes == null) {
            if (key.endsWith(".png") || key.endsWith(".jpg") || key.endsWith(".jpeg")) {
                bytes = placeholderPng(key);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") || key.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    /** A small solid PNG, its colour taken from the name, for seed pictures that have no upload. */
    static byte[] placeholderPng(String name) throws IOException {
        int h = name.hashCode();
        int w = 16;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            int o = y * (1 + 3 * w);
            raw[o] = 0;
            for (int x = 0; x < w; x++) {
                raw[o + 1 + 3 * x] = (byte) (0x90 + ((h >> 16) & 0x3F));
                raw[o + 2 + 3 * x] = (byte) (0x90 + ((h >> 8) & 0x3F));
                raw[o + 3 + 3 * x] = (byte) (0x90 + (h & 0x3F));
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static final int SEGMENTS = 3;
    static final int SEGMENT_SECONDS = 2;
    /** A segment takes this long to arrive, as over a real network, so a download runs long enough to watch and pause. */
    static final long SEGMENT_DELAY_MS = 4000;

    /**
     * /media/<content>/<index>/index.m3u8 lists SEGMENTS segments with absolute paths;
     * /media/<content>/<index>/segN.ts is a few MPEG-TS packets made from the names;
     * /media/v/<video>.mp4 is a short byte stream for the short-video player.
     */
    private void serveMedia(HttpExchange ex, String rest) throws IOException {
        String[] p = rest.split("/");
        if (p.length == 2 && p[0].equals("v")) {
            send(ex, 200, "video/mp4", tsBytes("short-video " + p[1], 40));
            return;
        }
        if (p.length != 3) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String dir = "/media/" + p[0] + "/" + p[1] + "/";
        if (p[2].endsWith(".m3u8")) {
            StringBuilder sb = new StringBuilder();
            sb.append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(SEGMENT_SECONDS).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < SEGMENTS; i++) {
                sb.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(dir).append("seg").append(i).append(".ts\n");
            }
            if (!"live".equals(p[1])) sb.append("#EXT-X-ENDLIST\n");
            send(ex, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
        } else if (p[2].startsWith("seg") && p[2].endsWith(".ts")) {
            try {
                Thread.sleep(SEGMENT_DELAY_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            send(ex, 200, "video/mp2t", tsBytes(p[0] + "/" + p[1] + "/" + p[2], 20));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** packets × 188-byte transport-stream packets (sync byte 0x47), payload filled from the name. */
    static byte[] tsBytes(String name, int packets) {
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[188 * packets];
        for (int k = 0; k < packets; k++) {
            int o = k * 188;
            out[o] = 0x47;
            out[o + 1] = (byte) (k == 0 ? 0x40 : 0x00);
            out[o + 2] = 0x11;
            out[o + 3] = (byte) (0x10 | (k & 0x0F));
            for (int i = 4; i < 188; i++) out[o + i] = seed[(i + k) % seed.length];
        }
        return out;
    }
}
