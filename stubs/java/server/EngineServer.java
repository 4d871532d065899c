// Stand-in for the engine server (DashboardRequest.BASE_URL, "https://engine.example/engine/"), on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Answers POST {base}dashboard/newbanners?engv=... (a JSON body) with {"data": payload}, the
 * payload being the campaign response JSON in the Base64 form that app.crypto.Decryptor reads.
 * The campaigns are the ones given to addCampaign; with none the answer keeps static mode.
 * The app is pointed at it through the preference "engine_base_url" = baseUrl().
 */
public class EngineServer {
    private final HttpServer http;
    private final List<String> campaigns = new ArrayList<>();

    public EngineServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/engine/dashboard/newbanners", this::campaigns);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/engine/";
    }

    /** One campaign as a JSON object (type, url, deeplink, imageUrl, adType, featured, priority). */
    public synchronized void addCampaign(String campaignJson) {
        campaigns.add(campaignJson);
    }

    public void stop() {
        http.stop(0);
    }

    private void campaigns(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            String query = exchange.getRequestURI().getQuery();
            if (!"POST".equals(exchange.getRequestMethod()) || query == null || !query.startsWith("engv=")
                    || !body.startsWith("{")) {
                send(exchange, 400, "{\"message\":\"bad request\"}");
                return;
            }
            String response;
            synchronized (this) {
                response = "{\"message\":\"success\",\"isStatic\":\"" + campaigns.isEmpty()
                        + "\",\"campaigns\":[" + String.join(",", campaigns) + "]}";
            }
            String data = Base64.getEncoder().encodeToString(response.getBytes(StandardCharsets.UTF_8));
            send(exchange, 200, "{\"data\":\"" + data + "\"}");
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
