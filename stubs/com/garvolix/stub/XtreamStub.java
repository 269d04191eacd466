/*
 * XtreamStub: a stand-in for the Xtream-Codes style IPTV panel and for the app's own backend
 * (remote config, matches feed, error log), for local runs and tests. It is NOT the real servers.
 *
 * Run:  java stubs/com/garvolix/stub/XtreamStub.java 8089 stubs/data
 * In tests:  XtreamStub s = XtreamStub.start(0, dataDir); ... s.stop();
 *
 * Every answer is computed from the request and the JSON files in the data folder
 * (read again on each request). Plain JDK 17, no libraries.
 */
package com.garvolix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;

public final class XtreamStub {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private final List<String> requests = new ArrayList<>();
    private final List<String> errorReports = new ArrayList<>();

    private XtreamStub(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "xtream-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the stub on 127.0.0.1; port 0 picks a free port. */
    public static XtreamStub start(int port, Path dataDir) {
        try {
            XtreamStub stub = new XtreamStub(port, dataDir);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start XtreamStub on port " + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    public List<String> errorReports() { synchronized (errorReports) { return new ArrayList<>(errorReports); } }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        XtreamStub stub = start(port, dir);
        System.out.println("XtreamStub listening on " + stub.baseUrl() + " (data: " + dir + ")");
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange h) throws IOException {
        String uri = h.getRequestURI().toString();
        System.out.println(h.getRequestMethod() + " " + uri);
        synchronized (requests) { requests.add(uri); }
        try {
            String path = h.getRequestURI().getPath();
            String method = h.getRequestMethod();
            if (path.equals("/player_api.php")) playerApi(h);
            else if (path.startsWith("/live/") || path.startsWith("/movie/")) media(h, h.getRequestURI().getRawPath());
            else if (path.equals("/app_config.json")) backendFile(h, "app_config.json", false);
            else if (path.equals("/matches.json")) backendFile(h, "matches.json", true);
            else if (path.equals("/xstv_errors.php") && method.equals("POST")) errorLog(h);
            else send(h, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(h, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) { /* headers already sent */ }
        } finally {
            h.close();
        }
    }

    private static void send(HttpExchange h, int code, String type, byte[] body) throws IOException {
        h.getResponseHeaders().set("Content-Type", type);
        if (h.getRequestMethod().equals("HEAD")) {
            h.sendResponseHeaders(code, -1);
            return;
        }
        h.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = h.getResponseBody()) { out.write(body); }
    }

    private static void sendJson(HttpExchange h, int code, Object value) throws IOException {
        send(h, code, JSON_TYPE, Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- data helpers

    /** Parsed data file, or null when missing. */
    private Object read(String name) throws IOException {
        Path p = dataDir.resolve(name);
        return Files.exists(p) ? Json.parse(Files.readString(p, StandardCharsets.UTF_8)) : null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> readList(String name) throws IOException {
        Object o = read(name);
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    /** Value as plain text: numbers without ".0", null as "". */
    private static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    /** Ordered JSON object from key, value, key, value, ... */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(str(o).trim());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** 0 = ok, 401 = wrong password, 403 = unknown user. */
    private int checkAccount(String user, String pass) throws IOException {
        for (Map<String, Object> a : readList("accounts.json")) {
            if (str(a.get("username")).equals(user)) return str(a.get("password")).equals(pass) ? 0 : 401;
        }
        return 403;
    }

    // ---------------------------------------------------------------- player_api.php

    private void playerApi(HttpExchange h) throws IOException {
        Map<String, String> q = query(h.getRequestURI().getRawQuery());
        String user = q.getOrDefault("username", ""), pass = q.getOrDefault("password", "");
        String action = q.get("action");
        boolean ok = checkAccount(user, pass) == 0;
        if (!ok) { sendJson(h, action == null ? 200 : 401, obj("user_info", obj("auth", 0))); return; }
        if (action == null) { sendJson(h, 200, login(user, pass)); return; }
        String cat = q.get("category_id");
        Object result;
        switch (action) {
            case "get_live_categories": result = categories("live_categories.json"); break;
            case "get_vod_categories": result = categories("vod_categories.json"); break;
            case "get_series_categories": result = categories("series_categories.json"); break;
            case "get_live_streams": case "get_vod_streams": case "get_series": result = items(action, cat); break;
            case "get_short_epg": result = shortEpg(q.getOrDefault("stream_id", ""), q.get("limit")); break;
            default: result = new ArrayList<>();
        }
        sendJson(h, 200, result);
    }

    private Map<String, Object> login(String user, String pass) {
        ZonedDateTime now = ZonedDateTime.now();
        return obj("user_info", obj("username", user, "password", pass, "auth", 1, "status", "Active", "exp_date", null,
                        "max_connections", "1", "active_cons", "0"),
                "server_info", obj("url", "127.0.0.1", "port", String.valueOf(port()), "server_protocol", "http",
                        "timestamp_now", now.toEpochSecond(), "time_now", now.format(TIME)));
    }

    private List<Object> categories(String file) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : readList(file)) {
            out.add(obj("category_id", str(c.get("category_id")), "category_name", str(c.get("category_name")),
                    "parent_id", c.containsKey("parent_id") ? num(c.get("parent_id")) : 0));
        }
        return out;
    }

    private List<Object> items(String action, String cat) throws IOException {
        String file = action.equals("get_live_streams") ? "live_streams.json"
                : action.equals("get_vod_streams") ? "vod_streams.json" : "series.json";
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> it : readList(file)) {
            String itemCat = str(it.get("category_id"));
            if (cat != null && !cat.equals(itemCat)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", ++i);
            m.put("name", str(it.get("name")));
            if (action.equals("get_series")) {
                m.put("series_id", num(it.get("series_id")));
                m.put("cover", str(it.get("cover")));
            } else {
                boolean live = action.equals("get_live_streams");
                m.put("stream_type", live ? "live" : "movie");
                m.put("stream_id", num(it.get("stream_id")));
                m.put("stream_icon", str(it.get("stream_icon")));
                if (live) m.put("epg_channel_id", str(it.get("epg_channel_id")));
            }
            m.put("category_id", itemCat);
            if (action.equals("get_vod_streams")) m.put("container_extension", str(it.get("container_extension")));
            out.add(m);
        }
        return out;
    }

    /** The schedule of a stream repeats back-to-back from local midnight; returns the slot airing now and the next ones. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> shortEpg(String streamId, String limitParam) throws IOException {
        int limit = limitParam == null || limitParam.isEmpty() ? 4 : Integer.parseInt(limitParam.trim());
        List<Object> listings = new ArrayList<>();
        Object all = read("epg.json");
        Object sched = all instanceof Map ? ((Map<String, Object>) all).get(streamId) : null;
        if (sched instanceof List && !((List<Object>) sched).isEmpty()) {
            List<Map<String, Object>> progs = (List<Map<String, Object>>) sched;
            long now = ZonedDateTime.now().toEpochSecond();
            ZonedDateTime start = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
            for (int slot = 0; listings.size() < limit; slot++) {
                Map<String, Object> p = progs.get(slot % progs.size());
                long minutes = p.containsKey("minutes") ? Math.max(1, num(p.get("minutes"))) : 30;
                ZonedDateTime end = start.plusMinutes(minutes);
                if (end.toEpochSecond() > now) listings.add(listing(streamId, slot, p, start, end));
                start = end;
            }
        }
        return obj("epg_listings", listings);
    }

    private static Map<String, Object> listing(String id, int slot, Map<String, Object> p, ZonedDateTime start, ZonedDateTime end) {
        Base64.Encoder b64 = Base64.getEncoder();
        return obj("id", id + "-" + slot, "epg_id", id,
                "title", b64.encodeToString(str(p.get("title")).getBytes(StandardCharsets.UTF_8)), "lang", "",
                "start", start.format(TIME), "end", end.format(TIME),
                "description", b64.encodeToString(str(p.get("description")).getBytes(StandardCharsets.UTF_8)),
                "channel_id", id, "start_timestamp", String.valueOf(start.toEpochSecond()),
                "stop_timestamp", String.valueOf(end.toEpochSecond()));
    }

    // ---------------------------------------------------------------- /live and /movie

    private void media(HttpExchange h, String path) throws IOException {
        String[] parts = path.split("/");   // "", live|movie, user, pass, id[.ext]; still percent-encoded
        byte[] notFound = "Not found".getBytes(StandardCharsets.UTF_8);
        if (parts.length != 5) { send(h, 404, "text/plain", notFound); return; }
        boolean live = parts[1].equals("live");
        int auth = checkAccount(URLDecoder.decode(parts[2], StandardCharsets.UTF_8), URLDecoder.decode(parts[3], StandardCharsets.UTF_8));
        if (auth != 0) { send(h, auth, "text/plain", (auth == 401 ? "Unauthorized" : "Forbidden").getBytes(StandardCharsets.UTF_8)); return; }
        String id = parts[4].contains(".") ? parts[4].substring(0, parts[4].indexOf('.')) : parts[4];
        Map<String, Object> item = null;
        for (Map<String, Object> it : readList(live ? "live_streams.json" : "vod_streams.json")) {
            if (str(it.get("stream_id")).equals(id)) item = it;
        }
        if (item == null) { send(h, 404, "text/plain", notFound); return; }
        long seconds = item.containsKey("seconds") ? num(item.get("seconds")) : (live ? 30 : 120);
        // Whatever the id or extension, the body is a generated sine-tone WAV. A real Xtream-Codes
        // panel instead serves the channel's or film's own media.
        byte[] wav = wav((int) seconds);
        long len = wav.length, from = 0, to = len - 1;
        int code = 200;
        String range = h.getRequestHeaders().getFirst("Range");
        h.getResponseHeaders().set("Accept-Ranges", "bytes");
        h.getResponseHeaders().set("Content-Type", "audio/wav");
        if (range != null && range.startsWith("bytes=") && range.indexOf('-') > 0) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            String a = spec.substring(0, dash).trim(), b = spec.substring(dash + 1).trim();
            try {
                if (a.isEmpty()) from = Math.max(0, len - Long.parseLong(b));   // suffix: last N bytes
                else { from = Long.parseLong(a); if (!b.isEmpty()) to = Math.min(len - 1, Long.parseLong(b)); }
                if (from >= len || from > to) {
                    h.getResponseHeaders().set("Content-Range", "bytes */" + len);
                    h.sendResponseHeaders(416, -1);
                    return;
                }
                code = 206;
                h.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
            } catch (NumberFormatException e) {
                from = 0; to = len - 1;   // malformed range: whole body
            }
        }
        long count = to - from + 1;
        if (h.getRequestMethod().equals("HEAD")) {
            h.getResponseHeaders().set("Content-Length", String.valueOf(count));
            h.sendResponseHeaders(code, -1);
            return;
        }
        h.sendResponseHeaders(code, count);
        try (OutputStream out = h.getResponseBody()) { out.write(wav, (int) from, (int) count); }
    }

    /** PCM WAV, 8000 Hz, mono, 8-bit unsigned, 440 Hz sine tone. */
    static byte[] wav(int seconds) {
        int rate = 8000, data = rate * Math.max(1, seconds);
        byte[] b = new byte[44 + data];
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bb.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        bb.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        bb.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        for (int i = 0; i < data; i++) b[44 + i] = (byte) (128 + (int) Math.round(90 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b;
    }

    // ---------------------------------------------------------------- backend: config, matches, error log

    @SuppressWarnings("unchecked")
    private void backendFile(HttpExchange h, String name, boolean matches) throws IOException {
        Path p = dataDir.resolve(name);
        if (!Files.exists(p)) { send(h, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8)); return; }
        String text = Files.readString(p, StandardCharsets.UTF_8).replace("{{base}}", baseUrl());
        if (matches) {
            Object root = Json.parse(text);
            Object list = root instanceof Map ? ((Map<String, Object>) root).get("matches") : null;
            if (list instanceof List) {
                List<Object> ms = (List<Object>) list;
                for (int i = 0; i < ms.size(); i++) {
                    if (!(ms.get(i) instanceof Map)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) ms.get(i)).entrySet()) {
                        if (e.getKey().equals("day_offset")) m.put("date", LocalDate.now().plusDays(num(e.getValue())).toString());
                        else m.put(e.getKey(), e.getValue());
                    }
                    ms.set(i, m);
                }
            }
            text = Json.write(root);
        }
        send(h, 200, JSON_TYPE, text.getBytes(StandardCharsets.UTF_8));
    }

    private void errorLog(HttpExchange h) throws IOException {
        String body;
        try (InputStream in = h.getRequestBody()) { body = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        System.out.println("[error-log] " + body);
        synchronized (errorReports) {
            errorReports.add(body);
            Files.writeString(dataDir.resolve("errors.log"), body.replaceAll("[\\r\\n]+", " ") + "\n",
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        sendJson(h, 200, obj("ok", true));
    }

    // ---------------------------------------------------------------- tiny JSON reader/writer

    /** Minimal JSON: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) throw j.error("trailing characters");
            return v;
        }

        private IllegalArgumentException error(String what) { return new IllegalArgumentException("JSON: " + what + " at " + i); }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private boolean take(char c) { ws(); if (i < s.length() && s.charAt(i) == c) { i++; return true; } return false; }

        private void expect(char c) { if (!take(c)) throw error("expected '" + c + "'"); }

        private Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (take('}')) return m;
                do { ws(); String k = string(); expect(':'); m.put(k, value()); } while (take(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (take(']')) return l;
                do { l.add(value()); } while (take(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw error("unexpected '" + c + "'");
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw error("expected string");
            i++;
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object v) { StringBuilder b = new StringBuilder(); write(v, b); return b.toString(); }

        private static void write(Object v, StringBuilder b) {
            if (v == null || v instanceof Boolean || v instanceof Number) { b.append(v instanceof Double ? str(v) : String.valueOf(v)); return; }
            if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
                return;
            }
            if (v instanceof List) {
                b.append('[');
                for (int k = 0; k < ((List<?>) v).size(); k++) { if (k > 0) b.append(','); write(((List<?>) v).get(k), b); }
                b.append(']');
                return;
            }
            b.append('"');
            for (char c : String.valueOf(v).toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
