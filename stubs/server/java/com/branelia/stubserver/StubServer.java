// Stand-in for the app's backend: a plain in-process HTTP server on loopback (JDK httpserver + gson).
// It answers each command the app posts to <base>/<command> (loopj JSON body or form parameters)
// from its in-memory state, seeded from stubserver/seed.json, and serves the media files under
// stubserver/files/ at <root>/files/<name>.
package com.branelia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    /** One command: the request's parameters in, the reply's data fields out. */
    public interface Command {
        JsonObject handle(JsonObject params) throws ServerError;
    }

    /** A refusal, answered as flag 1 with the code and message. */
    public static class ServerError extends Exception {
        final int code;
        /** The item asked for is not in this area's data: another area's handler of the command may have it. */
        boolean notFound;

        public ServerError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static ServerError notFound(String message) {
        ServerError e = new ServerError(4, message);
        e.notFound = true;
        return e;
    }

    public final Store store;
    private final Map<String, Command> commands = new HashMap<>();
    /** Every command received, in order, with its parameters. */
    public final List<String> log = new ArrayList<>();
    /** Files the app uploaded (avatars), served under files/ beside the seed's. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer http;

    public StubServer() {
        store = Store.seeded();
        StartCommands.register(this);
        SignInCommands.register(this);
        UserCommands.register(this);
        SettingsCommands.register(this);
        StudyCommands.register(this);
        // After the story list's commands, so a listed story that is a speak scene answers with its lessons.
        SpeakCommands.register(this);
        ClassCircleCommands.register(this);
        ShopCommands.register(this);
        LibraryCommands.register(this);
        StoryDetailCommands.register(this);
        TutorCommands.register(this);
        PkCommands.register(this);
        FrogCommands.register(this);
    }

    /**
     * Several areas may answer one command (each from its own data): the later one is asked first,
     * and the earlier one answers what the later one doesn't have.
     */
    public void register(String command, Command handler) {
        Command earlier = commands.get(command);
        commands.put(command, earlier == null ? handler : p -> {
            try {
                return handler.handle(p);
            } catch (ServerError e) {
                if (!e.notFound) {
                    throw e;
                }
                return earlier.handle(p);
            }
        });
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        // One thread per exchange, so a client that is slow to send its body holds up no other request.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The base URL the app's commands are appended to. */
    public String baseUrl() {
        return root() + "app/";
    }

    public String fileUrl(String name) {
        return root() + "files/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.equals("/stats")) {
                // The app's statistics records: kept in the log, nothing else.
                synchronized (this) {
                    log.add("stats " + ex.getRequestURI().getRawQuery());
                }
                reply(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app/")) {
                serveCommand(ex, path.substring("/app/".length()));
            } else {
                reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (uploads.containsKey(name)) {
            reply(ex, 200, "image/jpeg", uploads.get(name));
            return;
        }
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/files/" + name);
        if (in == null) {
            reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        reply(ex, 200, "application/octet-stream", readAll(in));
    }

    private void serveCommand(HttpExchange ex, String command) throws IOException {
        JsonObject params = parseParams(ex);
        synchronized (this) {
            log.add(command + " " + params);
        }
        Command handler = commands.get(command);
        JsonObject out;
        if (handler == null) {
            out = error(404, "unknown command " + command);
        } else {
            try {
                synchronized (store) {
                    out = handler.handle(params);
                }
                out.addProperty("flag", 0);
                out.addProperty("errorCode", 0);
            } catch (ServerError e) {
                out = error(e.code, e.getMessage());
            }
        }
        reply(ex, 200, "application/json; charset=utf-8", new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("flag", 1);
        out.addProperty("errorCode", code);
        out.addProperty("errorMsg", message);
        return out;
    }

    /** Query string, then a JSON body or a form body. */
    static JsonObject parseParams(HttpExchange ex) throws IOException {
        JsonObject params = new JsonObject();
        addForm(params, ex.getRequestURI().getRawQuery());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        } else {
            addForm(params, body);
        }
        return params;
    }

    private static void addForm(JsonObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** Runs the server until killed, printing its base URL (for trying the app by hand). */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().start();
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
