// Stand-in for the engine server (DashboardRequest.BASE_URL, "https://engine.example/engine/"), on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers POST {base}dashboard/newbanners?engv=... (a JSON body with an app_id) with {"data": payload}, the
 * payload being the campaign response JSON in the Base64 form that app.crypto.Decryptor reads.
 * The campaigns are the ones given to addCampaign; with none the answer keeps static mode.
 * The app is pointed at it through the preference "engine_base_url" = baseUrl().
 *
 * The push requests (app.api.ApiRequest) carry their JSON Base64-encoded in {"data": ...} and get
 * their answer in the same form:
 * - POST gcm/register: a GcmRequest; a request with a gcmid is registered (tokens()) and answered
 *   {"app_status":"1","message":"success"}, one without {"app_status":"0","message":"failure"}.
 * - POST notification/payload: a RequestIdBody {"reqid"}; answered with the notification given to
 *   addNotification for that id plus "status":"0", or {"status":"1"} when there is none.
 * - POST version/check: a BasicRequest; one with an app_id is answered {"app_status":"1","message":"success"}.
 * - POST master/config: a BasicRequest; one with an app_id is answered {"message":"success",
 *   "adsresponse":[...]} with the config entries (AppConfig's keys) given to addConfig.
 * - POST referral/register: an IdentityRequest; one with an identity and a referrer is kept
 *   (received) and answered "success", others "failure".
 * - POST inhouse/ad: the app's fields and a placement; answered, as plain JSON, {"message":"success",
 *   "inhouseresponse":{"src","clicklink"}} with the ad given to addInhouseAd for that placement, or
 *   {"message":"no ad"}.
 * - POST savedata/exception (the ads engine, where the app reports a missing ad id): a form (data,
 *   app_id, function, version, exceptionLog); one with an app_id and a function is kept and
 *   answered {"message":"success"}. The app is pointed at it through "ads_engine_base_url".
 * Every request of these kinds is kept, by path, for received().
 */
public class EngineServer {
    private final HttpServer http;
    private final List<String> campaigns = new ArrayList<>();
    private final List<String> tokens = new ArrayList<>();
    private final Map<String, String> notifications = new HashMap<>();
    private final List<String> configs = new ArrayList<>();
    private final Map<String, JsonObject> inhouseAds = new HashMap<>();
    private final Map<String, List<JsonObject>> received = new HashMap<>();

    public EngineServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/engine/dashboard/newbanners", this::campaigns);
        http.createContext("/engine/gcm/register", this::registerToken);
        http.createContext("/engine/notification/payload", this::notification);
        http.createContext("/engine/version/check", this::versionCheck);
        http.createContext("/engine/master/config", this::masterConfig);
        http.createContext("/engine/referral/register", this::referral);
        http.createContext("/engine/inhouse/ad", this::inhouseAd);
        http.createContext("/engine/savedata/exception", this::exceptionReport);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/engine/";
    }

    /** One campaign as a JSON object (type, url, deeplink, imageUrl, adType, featured, priority). */
    public synchronized void addCampaign(String campaignJson) {
        campaigns.add(campaignJson);
    }

    /** The push tokens registered so far. */
    public synchronized List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    /** The notification (a JSON object of NotificationData's keys) that request id reqid stands for. */
    public synchronized void addNotification(String reqid, String notificationJson) {
        notifications.put(reqid, notificationJson);
    }

    /** One master config entry as a JSON object of AppConfig's keys (admob_full_id, billing, prompttext...). */
    public synchronized void addConfig(String configJson) {
        configs.add(configJson);
    }

    /** The in-house ad (image and click link) of a placement such as "top_banner". */
    public synchronized void addInhouseAd(String placement, String src, String clickLink) {
        JsonObject ad = new JsonObject();
        ad.addProperty("src", src);
        ad.addProperty("clicklink", clickLink);
        inhouseAds.put(placement, ad);
    }

    /** The requests received so far on a path such as "referral/register", oldest first. */
    public synchronized List<JsonObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public void stop() {
        http.stop(0);
    }

    private void campaigns(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            String query = exchange.getRequestURI().getQuery();
            if (!"POST".equals(exchange.getRequestMethod()) || query == null || !query.startsWith("engv=")
                    || !body.startsWith("{") || !new Gson().fromJson(body, JsonObject.class).has("app_id")) {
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

    private void registerToken(HttpExchange exchange) throws IOException {
        JsonObject request = readData(exchange);
        if (request == null) {
            send(exchange, 400, "{\"message\":\"bad request\"}");
            return;
        }
        String token = request.has("gcmid") ? request.get("gcmid").getAsString() : "";
        boolean ok = !token.isEmpty() && request.has("app_id");
        if (ok) {
            synchronized (this) {
                tokens.add(token);
            }
        }
        sendData(exchange, ok ? "{\"app_status\":\"1\",\"message\":\"success\"}"
                : "{\"app_status\":\"0\",\"message\":\"failure\"}");
    }

    private void notification(HttpExchange exchange) throws IOException {
        JsonObject request = readData(exchange);
        if (request == null || !request.has("reqid")) {
            send(exchange, 400, "{\"message\":\"bad request\"}");
            return;
        }
        String found;
        synchronized (this) {
            found = notifications.get(request.get("reqid").getAsString());
        }
        if (found == null) {
            sendData(exchange, "{\"status\":\"1\"}");
            return;
        }
        JsonObject answer = new Gson().fromJson(found, JsonObject.class);
        answer.addProperty("status", "0");
        sendData(exchange, answer.toString());
    }

    private void versionCheck(HttpExchange exchange) throws IOException {
        JsonObject request = keep(exchange, "version/check");
        if (request == null || !request.has("app_id")) {
            send(exchange, 400, "{\"message\":\"bad request\"}");
            return;
        }
        sendData(exchange, "{\"app_status\":\"1\",\"message\":\"success\"}");
    }

    private void masterConfig(HttpExchange exchange) throws IOException {
        JsonObject request = keep(exchange, "master/config");
        if (request == null || !request.has("app_id")) {
            send(exchange, 400, "{\"message\":\"bad request\"}");
            return;
        }
        String answer;
        synchronized (this) {
            answer = "{\"message\":\"success\",\"adsresponse\":[" + String.join(",", configs) + "]}";
        }
        sendData(exchange, answer);
    }

    private void referral(HttpExchange exchange) throws IOException {
        JsonObject request = keep(exchange, "referral/register");
        if (request == null) {
            send(exchange, 400, "{\"message\":\"bad request\"}");
            return;
        }
        boolean ok = request.has("identity") && request.has("referrer") && !"NA".equals(request.get("referrer").getAsString());
        sendData(exchange, ok ? "{\"app_status\":\"1\",\"message\":\"success\"}"
                : "{\"app_status\":\"0\",\"message\":\"failure\"}");
    }

    private void inhouseAd(HttpExchange exchange) throws IOException {
        JsonObject request = keep(exchange, "inhouse/ad");
        if (request == null || !request.has("placement")) {
            send(exchange, 400, "{\"message\":\"bad request\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        synchronized (this) {
            JsonObject ad = inhouseAds.get(request.get("placement").getAsString());
            answer.addProperty("message", ad == null ? "no ad" : "success");
            if (ad != null) answer.add("inhouseresponse", ad);
        }
        send(exchange, 200, answer.toString());
    }

    private void exceptionReport(HttpExchange exchange) throws IOException {
        JsonObject report = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            for (String field : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2) {
                    report.addProperty(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
                }
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !report.has("app_id") || !report.has("function")) {
            send(exchange, 400, "{\"message\":\"bad request\"}");
            return;
        }
        synchronized (this) {
            received.computeIfAbsent("savedata/exception", k -> new ArrayList<>()).add(report);
        }
        send(exchange, 200, "{\"message\":\"success\"}");
    }

    /** Reads a request as readData does and keeps it under its path. */
    private JsonObject keep(HttpExchange exchange, String path) throws IOException {
        JsonObject request = readData(exchange);
        if (request != null) {
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(request);
            }
        }
        return request;
    }

    /** The JSON object a POST ...?engv= request carries Base64-encoded in "data", or null. */
    private static JsonObject readData(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getQuery();
            if (!"POST".equals(exchange.getRequestMethod()) || query == null || !query.startsWith("engv=")) return null;
            JsonObject wrapper = new Gson().fromJson(body, JsonObject.class);
            byte[] data = Base64.getDecoder().decode(wrapper.get("data").getAsString());
            return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void sendData(HttpExchange exchange, String json) throws IOException {
        String data = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        send(exchange, 200, "{\"data\":\"" + data + "\"}");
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
