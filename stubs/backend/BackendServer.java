// Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1 that
// answers the app's .NET-style and Java-style requests from an in-memory Store seeded by data.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Routes: POST /service/app/{getDataInfo|addDataInfo|updateDataInfo} is the .NET family, told
 * apart by entity.CommandCode; any other POST is a Java-family command named by its path
 * (/app/X.action, /busi/X.action, /applog/X.do, /member/X.do); GET /img/... is an uploaded picture or a placeholder PNG;
 * other GETs are the static pages stored under "pages" in the data.
 */
public class BackendServer {
    private static final byte[] PLACEHOLDER_PNG = png(64, 64, 0x9EB4C8);

    private final HttpServer http;
    private final Store store;
    private final String baseUrl;
    private final Map<String, Handler> dotNetCommands = new HashMap<>();
    private final Map<String, Handler> javaCommands = new HashMap<>();
    private final List<Runnable> onStop = new ArrayList<>();

    /** A Java-family answer that also carries customSuccess (the app keeps it after some commands). */
    public static class Answer {
        final Object object;
        final String customSuccess;

        public Answer(Object object, String customSuccess) {
            this.object = object;
            this.customSuccess = customSuccess;
        }
    }

    private BackendServer(HttpServer http) {
        this.http = http;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.store = Store.load(System.getProperty("jyt.stub.data", "stubs/backend/data.json"), baseUrl);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) and returns it running. */
    public static BackendServer start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
        BackendServer server = new BackendServer(http);
        server.loadCommands();
        http.createContext("/", server::exchange);
        http.start();
        return server;
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(server.baseUrl());
    }

    public void stop() {
        http.stop(0);
        for (Runnable action : onStop) {
            action.run();
        }
    }

    /** Runs action when the server stops (e.g. to close a stand-in a command class started). */
    public void onStop(Runnable action) {
        onStop.add(action);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    /** Registers the handler of a .NET command code (e.g. "Login_New"). */
    public void dotNet(String commandCode, Handler handler) {
        if (dotNetCommands.put(commandCode, handler) != null) {
            throw new IllegalStateException("command registered twice: " + commandCode);
        }
    }

    /** Registers the handler of a Java-family path (e.g. "/applog/addappLoglist.do"). */
    public void java(String path, Handler handler) {
        String key = path.startsWith("/") ? path : "/" + path;
        if (javaCommands.put(key, handler) != null) {
            throw new IllegalStateException("command registered twice: " + key);
        }
    }

    /** Registers the commands, one class per app area. */
    private void loadCommands() {
        Commands[] areas = {new StartCommands(), new AccountCommands(), new MainCommands(), new RecordCommands(),
                new SchoolCommands(), new TheoryCommands(), new SignCommands()};
        for (Commands commands : areas) {
            commands.register(this);
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                get(exchange, path);
                return;
            }
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JSONObject body = text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JSONObject reply = path.startsWith("/service/app/") ? dotNetReply(body, query) : javaReply(path, body, query);
            send(exchange, 200, "application/json; charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JSONObject dotNetReply(JSONObject body, Map<String, String> query) {
        String command = (String) Store.field((JSONObject) Store.field(body, "entity"), "CommandCode");
        JSONObject reply = new JSONObject(true);
        try {
            Object result = call(dotNetCommands.get(command), new Request(command, body, query));
            reply.put("executeResult", true);
            reply.put("errorCode", 0);
            reply.put("errorInfo", "");
            reply.put("pageCount", 1);
            reply.put("resultInfo", result == null || result instanceof String ? result : JSON.toJSONString(result));
        } catch (Refusal refusal) {
            reply.put("executeResult", false);
            reply.put("errorCode", 1);
            reply.put("errorInfo", refusal.getMessage());
            reply.put("pageCount", 0);
        }
        return reply;
    }

    private JSONObject javaReply(String path, JSONObject body, Map<String, String> query) {
        JSONObject reply = new JSONObject(true);
        try {
            Object result = call(javaCommands.get(path), new Request(path, body, query));
            Answer answer = result instanceof Answer ? (Answer) result : new Answer(result, "");
            reply.put("status", "success");
            reply.put("object", answer.object);
            reply.put("customSuccess", answer.customSuccess);
            reply.put("customError", "");
        } catch (Refusal refusal) {
            reply.put("status", "error");
            reply.put("customError", refusal.getMessage());
        }
        return reply;
    }

    private Object call(Handler handler, Request request) {
        if (handler == null) {
            throw new Refusal("unknown command: " + request.command());
        }
        synchronized (store) {
            return handler.handle(request, store);
        }
    }

    private void get(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("/img/")) {
            // an uploaded picture (AccountCommands keeps them under "images"), else the placeholder
            JSONObject image = store.find("images", "path", path);
            send(exchange, 200, "image/png", image == null ? PLACEHOLDER_PNG : Base64.getDecoder().decode(image.getString("data")));
            return;
        }
        String page = store.page(path);
        if (page == null) {
            send(exchange, 404, "text/plain; charset=UTF-8", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    /** A PNG of one colour (0xRRGGBB): 8-bit RGB rows, each led by filter byte 0. */
    private static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    deflate.write(0);
                    for (int x = 0; x < width; x++) {
                        deflate.write(rgb >> 16);
                        deflate.write(rgb >> 8);
                        deflate.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
