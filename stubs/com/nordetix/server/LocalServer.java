/*
 * Stand-in for the app's own servers (the inspire feed with its likes and reports, and the static
 * files other parts download): one small HTTP server on this machine's loopback, serving and
 * counting from a data folder. The app finds it through ApiConstants.BASE_URL (a setting).
 *
 * Start: java -cp <classes and gson> com.nordetix.server.LocalServer [dataDir] [port]
 *        (defaults: server-data, 8086)
 *
 * Data folder layout:
 *   feed/works.json   the works, a JSON array of objects
 *                     {"id":1,"uid":7,"nick":"Ann","upic":"","title":"","pic":"feed/files/1.jpg",
 *                      "url":"feed/files/1.zip","likes":0,"reports":0}
 *                     (id: work id, uid: author; pic/url/upic relative to the data folder or
 *                     absolute; the zip holds cover.jpg and bg.jpg). Likes and reports are counted
 *                     into this file.
 *   feed/files/...    the works' pictures and zips
 *   <area>/...        every other area's static files (template packs, filter store, plugins):
 *                     each area keeps its own subfolder; GET /<area>/<path> serves the file.
 *
 * Routes (POST bodies and answers are JSON):
 *   POST /feed/new    {minId: page, count}  -> {stat, mess, minId, list}: works, newest first
 *   POST /feed/hot    {minId: page, count}  -> the same, most liked first
 *   POST /feed/user   {id: uid}             -> the same, that user's works
 *   POST /feed/like   {id, token, sid: work id, ...} -> {stat, mess}; likes + 1
 *   POST /feed/report {did: work id, type}  -> {stat, mess}; reports + 1
 *   POST /push/click  a push notification tap (form fields) -> {stat, mess}; one line in
 *                     push/clicks.log
 *   GET  /<path>      the file at dataDir/<path>
 */
package com.nordetix.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalServer implements HttpHandler {

    private final File dataDir;
    private final HttpServer server;

    private LocalServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    public static LocalServer start(File dataDir, int port) throws IOException {
        LocalServer localServer = new LocalServer(dataDir, port);
        localServer.server.start();
        return localServer;
    }

    /** The base URL the app's setting should hold, e.g. http://localhost:8086/ */
    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "server-data");
        LocalServer localServer = start(dir, args.length > 1 ? Integer.parseInt(args[1]) : 8086);
        System.out.println("serving " + dir.getAbsolutePath() + " at " + localServer.getBaseUrl());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("feed/")) {
                JsonObject request = new JsonParser().parse(readBody(exchange.getRequestBody())).getAsJsonObject();
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                reply(exchange, 200, "application/json", feed(path.substring(5), request, host).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("POST".equals(exchange.getRequestMethod()) && "push/click".equals(path)) {
                File log = new File(dataDir, "push/clicks.log");
                log.getParentFile().mkdirs();
                Files.write(log.toPath(), (readBody(exchange.getRequestBody()) + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                reply(exchange, 200, "application/json", status(0, "ok").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(dataDir, path);
            if (path.contains("..") || !file.isFile()) {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JsonObject feed(String route, JsonObject request, String host) throws IOException {
        JsonArray works = loadWorks();
        if ("like".equals(route) || "report".equals(route)) {
            String idKey = "like".equals(route) ? "sid" : "did";
            String countKey = "like".equals(route) ? "likes" : "reports";
            for (JsonElement element : works) {
                JsonObject work = element.getAsJsonObject();
                if (work.get("id").getAsInt() == request.get(idKey).getAsInt()) {
                    work.addProperty(countKey, intOf(work, countKey) + 1);
                    Files.write(worksFile().toPath(), works.toString().getBytes(StandardCharsets.UTF_8));
                    return status(0, "ok");
                }
            }
            return status(1, "no such work");
        }
        if (!"new".equals(route) && !"hot".equals(route) && !"user".equals(route)) {
            return status(1, "unknown route " + route);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : works) {
            JsonObject work = element.getAsJsonObject();
            if (!"user".equals(route) || intOf(work, "uid") == intOf(request, "id")) {
                list.add(work);
            }
        }
        final boolean byLikes = "hot".equals(route);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int order = byLikes ? intOf(b, "likes") - intOf(a, "likes") : 0;
                return order != 0 ? order : intOf(b, "id") - intOf(a, "id");
            }
        });
        int page = intOf(request, "minId");
        int count = request.has("count") ? intOf(request, "count") : 10;
        JsonArray items = new JsonArray();
        for (int i = page * count; i < Math.min(list.size(), (page + 1) * count); i++) {
            items.add(item(list.get(i), host));
        }
        JsonObject answer = status(0, "ok");
        answer.addProperty("minId", page);
        answer.add("list", items);
        return answer;
    }

    /** A work as the app's preview beans read it: did (new) and sid (hot) both hold its id. */
    private static JsonObject item(JsonObject work, String host) {
        JsonObject item = new Gson().fromJson(work, JsonObject.class);
        item.addProperty("did", intOf(work, "id"));
        item.addProperty("sid", intOf(work, "id"));
        for (String key : new String[]{"pic", "url", "upic"}) {
            if (work.has(key) && !work.get(key).getAsString().isEmpty() && !work.get(key).getAsString().startsWith("http")) {
                item.addProperty(key, host + work.get(key).getAsString());
            }
        }
        return item;
    }

    private File worksFile() {
        return new File(dataDir, "feed/works.json");
    }

    private JsonArray loadWorks() throws IOException {
        if (!worksFile().isFile()) {
            return new JsonArray();
        }
        return new JsonParser().parse(new String(Files.readAllBytes(worksFile().toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private static int intOf(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsInt() : 0;
    }

    private static JsonObject status(int stat, String mess) {
        JsonObject answer = new JsonObject();
        answer.addProperty("stat", stat);
        answer.addProperty("mess", mess);
        return answer;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
