/*
 * Stand-in for the app's backend (Constant.APP_URL_MAIN): a small HTTP server on this machine that
 * answers api.php and serves images/ from a data file that its caller names. The file is read on
 * every request, and update writes the view count back to it.
 */
package com.my.perfect11.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubBackend {
    private final HttpServer server;
    private final File dataFile;

    /** Serves dataFile and the images/ folder beside it on 127.0.0.1:port (0 picks a free port). */
    public StubBackend(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api.php", this::api);
        server.createContext("/images/", this::image);
        server.start();
    }

    /** The address to give the app as APP_URL_MAIN. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            JSONArray answer = new JSONArray();
            if (query.containsKey("slider")) {
                answer = data.getJSONArray("slider");
            } else if (query.containsKey("news")) {
                answer = data.getJSONArray("news");
            } else if (query.containsKey("version")) {
                answer.put(new JSONObject().put("version", data.getInt("version")));
            } else if (query.containsKey("match")) {
                JSONArray matches = data.getJSONArray("matches");
                for (int i = 0; i < matches.length(); i++) {
                    if (query.get("match").equals(matches.getJSONObject(i).optString("match_type"))) {
                        answer.put(matches.getJSONObject(i));
                    }
                }
            } else if (query.containsKey("update")) {
                String status = "failed";
                JSONArray matches = data.getJSONArray("matches");
                for (int i = 0; i < matches.length(); i++) {
                    if (matches.getJSONObject(i).optString("id").equals(query.get("id"))) {
                        matches.getJSONObject(i).put("view", query.get("view"));
                        status = "success";
                        Files.write(dataFile.toPath(), data.toString(2).getBytes(StandardCharsets.UTF_8));
                    }
                }
                answer.put(new JSONObject().put("status", status));
            } else {
                send(exchange, 404, "text/plain", "unknown query".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(dataFile.getParentFile(), exchange.getRequestURI().getPath());
        if (file.isFile()) send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        else send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
