package com.galdenix.fitness.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * Stand-in for the app's backend (compiled for tests and the start only, not into the app): one
 * HTTP server on this machine that the JVM's proxy settings send every app host to. It keeps its
 * data in memory, seeded from backend-seed.json beside it, does the work of each path the app
 * calls on that data, and answers {"result","msg","map"} as the app's beans read it. An uploaded
 * file's URL answers with its bytes; any other image URL gets a placeholder PNG.
 */
public class BackendServer extends Dispatcher {

    /** What a path does with the request's parameters: returns the reply to send. */
    interface Route {
        Object handle(Params params) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final byte[] PLACEHOLDER_PNG = png(0xDDDDDD);

    private final MockWebServer server = new MockWebServer();
    /** The same server for https URLs: a CONNECT tunnel, then TLS with the certificate in tls-server.p12. */
    private final MockWebServer tlsServer = new MockWebServer();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** The data: tables of rows, each row a JSON object as the app reads it. */
    final Map<String, List<Map<String, Object>>> tables;
    /** The SMS codes sent, by phone number, for tests to read; also printed to the log. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The paths answered so far, for tests to wait on calls whose answer the app does not show. */
    public final Set<String> answered = ConcurrentHashMap.newKeySet();
    /** Paths that tests make fail, as a server error would: answered with HTTP 500. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** The uploaded files' bytes, by the URL each was given. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final PrivateKey privateKey;

    public BackendServer() throws Exception {
        tables = new ConcurrentHashMap<>();
        seed("backend-seed.json");
        String pem = new String(readAll("/rsa_private_key.pem"), StandardCharsets.UTF_8)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        AccountRoutes.register(this);
        ThemeRoutes.register(this);
        HomeRoutes.register(this);
        MiscRoutes.register(this);
        MineRoutes.register(this);
        ShopRoutes.register(this);
        OrderRoutes.register(this);
        DynamicRoutes.register(this);
        CourseRoutes.register(this);
        VipRoutes.register(this);
        server.setDispatcher(this);
        // MockWebServer opens a tunnel when the dispatcher's next answer upgrades to TLS.
        tlsServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(BackendServer.class.getResourceAsStream("/tls-server.p12"), "changeit".toCharArray());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        tlsServer.useHttps(tls.getSocketFactory(), true);
    }

    public void start() throws Exception {
        server.start();
        tlsServer.start();
    }

    /** The port to use as the http proxy. */
    public int getPort() {
        return server.getPort();
    }

    /** The port to use as the https proxy. */
    public int getTlsPort() {
        return tlsServer.getPort();
    }

    public void stop() throws Exception {
        server.shutdown();
        tlsServer.shutdown();
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        HttpUrl url = urlOf(request);
        String path = url.encodedPath().replaceAll("^/+", "").replaceAll("//+", "/");
        Route route = routes.get(path);
        if (failing.contains(path)) {
            return new MockResponse().setResponseCode(500);
        }
        try {
            byte[] upload = uploads.get(url.toString());
            if (upload != null) {
                return new MockResponse().setBody(new Buffer().write(upload));
            }
            if (route == null) {
                if (path.matches("(?i).*\\.(jpe?g|png|gif|webp)$")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PLACEHOLDER_PNG));
                }
                System.out.println("[backend] no such path: " + request.getMethod() + " " + url);
                return new MockResponse().setResponseCode(404);
            }
            Object reply = route.handle(new Params(request));
            answered.add(path);
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(reply));
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** The URL asked for: as a proxy the server is sent the whole URL. */
    private static HttpUrl urlOf(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        return target.startsWith("http") ? HttpUrl.parse(target) : request.getRequestUrl();
    }

    // ---- replies ----

    static Map<String, Object> success(String msg, Object map) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "success");
        reply.put("msg", msg);
        reply.put("map", map);
        return reply;
    }

    static Map<String, Object> failure(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "failure");
        reply.put("msg", msg);
        reply.put("map", null);
        return reply;
    }

    /** A map of the given keys and values, in order. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- data ----

    /** Adds the rows of a seed file (a JSON object of tables, each an array of rows) beside this class. */
    void seed(String resource) throws Exception {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> seed = GSON.fromJson(in, new TypeToken<Map<String, List<Map<String, Object>>>>() {
            }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> table : seed.entrySet()) {
                for (Map<String, Object> row : table.getValue()) {
                    table(table.getKey()).add(wholeNumbers(row));
                }
            }
        }
    }

    /** One page (pageNum from 1) of rows, as the app's pageInfo beans read it. */
    static Map<String, Object> pageInfo(List<?> rows, int pageNum, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(rows.size(), from + pageSize);
        int pages = (rows.size() + pageSize - 1) / pageSize;
        return map("list", new ArrayList<>(rows.subList(from, to)), "total", rows.size(), "pageNum", pageNum,
                "pageSize", pageSize, "pages", pages, "isLastPage", pageNum >= pages, "hasNextPage", pageNum < pages);
    }

    /** A table of the data; tests change it behind the app's back as the server's operator would. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The rows of the table that pass the filter, in table order. */
    List<Map<String, Object>> rows(String table, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (tables) {
            for (Map<String, Object> row : table(table)) {
                if (filter.test(row)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The rows of the table whose field equals value (compared as text), in table order. */
    List<Map<String, Object>> rows(String table, String field, Object value) {
        return rows(table, row -> String.valueOf(row.get(field)).equals(String.valueOf(value)));
    }

    /** The row of the table whose field equals value (compared as text), or null. */
    Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = rows(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row with the next free id, which it returns. */
    long insert(String table, Map<String, Object> row) {
        synchronized (tables) {
            long id = 0;
            for (Map<String, Object> existing : table(table)) {
                id = Math.max(id, ((Number) existing.get("id")).longValue());
            }
            row.put("id", id + 1);
            table(table).add(row);
            return id + 1;
        }
    }

    /** The text the app RSA-encrypted with its public key, or null if it sent none. */
    String decrypt(String base64) throws Exception {
        if (base64 == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Keeps an uploaded file under a new URL in the folder of the image host, and returns that URL. */
    String keep(String folder, byte[] bytes) {
        synchronized (uploads) {
            String url = "http://img.fitness-app.example/" + folder + "/upload-" + (uploads.size() + 1);
            uploads.put(url, bytes);
            return url;
        }
    }

    /** Makes a six-digit code for the phone, keeps it and "sends" it to the log. */
    String sendSmsCode(String phone) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": " + code);
        return code;
    }

    /** Gson reads every number as a double; ids and counts go back out as whole numbers. */
    @SuppressWarnings("unchecked")
    private static <T> T wholeNumbers(T value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return (T) (Long) ((Double) value).longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                map.put(e.getKey(), wholeNumbers(e.getValue()));
            }
            return (T) map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(wholeNumbers(item));
            }
            return (T) list;
        }
        return value;
    }

    private static byte[] readAll(String resource) throws Exception {
        try (java.io.InputStream in = BackendServer.class.getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A 64x64 PNG of one colour. */
    private static byte[] png(int rgb) {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] compressed = new byte[raw.length];
        int length = deflater.deflate(compressed);
        Buffer png = new Buffer().write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new Buffer().writeInt(size).writeInt(size).writeByte(8).writeByte(2).writeByte(0).writeByte(0).writeByte(0).readByteArray());
        chunk(png, "IDAT", java.util.Arrays.copyOf(compressed, length));
        chunk(png, "IEND", new byte[0]);
        return png.readByteArray();
    }

    private static void chunk(Buffer out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length).writeUtf8(type).write(data).writeInt((int) crc.getValue());
    }

    /** The request's parameters: query, urlencoded form and multipart text fields; file parts by name. */
    static class Params {
        final Map<String, String> values = new LinkedHashMap<>();
        final Map<String, List<byte[]>> files = new LinkedHashMap<>();

        Params(RecordedRequest request) throws Exception {
            HttpUrl url = urlOf(request);
            for (String name : url.queryParameterNames()) {
                values.put(name, url.queryParameter(name));
            }
            String type = request.getHeader("Content-Type");
            byte[] body = request.getBody().readByteArray();
            if (type == null || body.length == 0) {
                return;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            } else if (type.startsWith("multipart/")) {
                String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                byte[] delimiter = ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1);
                Buffer rest = new Buffer().write(body);
                rest.skip(boundary.length());
                while (!rest.exhausted() && rest.readUtf8LineStrict().isEmpty()) {
                    String name = null;
                    boolean file = false;
                    for (String header; !(header = rest.readUtf8LineStrict()).isEmpty(); ) {
                        if (header.toLowerCase().startsWith("content-disposition")) {
                            name = header.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1");
                            file = header.contains("filename=");
                        }
                    }
                    long end = rest.indexOf(okio.ByteString.of(delimiter));
                    byte[] content = rest.readByteArray(end);
                    rest.skip(delimiter.length);
                    if (file) {
                        files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
                    } else {
                        values.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
        }

        String get(String name) {
            return values.get(name);
        }

        int getInt(String name, int defaultValue) {
            String value = values.get(name);
            return value == null || value.isEmpty() ? defaultValue : (int) Double.parseDouble(value);
        }
    }
}
