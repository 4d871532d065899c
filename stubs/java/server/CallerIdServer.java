// Stand-in for the caller-ID module's server (CalldoradoApplication.serverUrl) and its stats server, on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers POST {base}/{label}, a flat JSON object of the request bundle (CalldoradoCommunicationService),
 * in the envelope that com.calldorado.util.ConfigParser reads:
 * - init: {"config": {ret 0, a clid made for the install, "stats-dns" = this server's /stats, no delay, the settings
 *   given to setConfig}, "priority-list": the requesting package alone, priority 1, "ad-config": the ad zones and
 *   profiles given to setAdConfig, "card-list": the cards given to setCardList, each if any}.
 * - search: {"search": {status 0, the number, one item (type "person") with the name given to addNumber}} for a number in the
 *   directory, else {"search": {status 100, the number}} (no result).
 * - settings: {"config": {ret 0, the request's clid, "cstid"}}, the settings id counting the uploads.
 * - package-info, contact-manual, spam-add, review: {"feedback": {"ret": 0}}.
 * POST {base}/stats takes a stats upload ({clid, packageName, events}) and keeps its events.
 * {base}/debug-config keeps the debug screen's config: POST stores the posted object, and both POST and GET answer
 * the one stored ({} before any); the app is pointed at it through the preference "debug_config_url".
 * The app is pointed at it through the preference "callerid_base_url" = baseUrl().
 */
public class CallerIdServer {
    private final HttpServer http;
    private final Map<String, String> directory = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<String> statEvents = new ArrayList<>();
    private int installs;
    private int settingsUploads;
    private JsonObject adConfig;
    private JsonObject cardList;
    private final JsonObject serverSettings = new JsonObject();
    private JsonObject debugConfig = new JsonObject();

    public CallerIdServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/callerid/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/callerid";
    }

    /** A number the search finds, with the name it belongs to. */
    public synchronized void addNumber(String number, String name) {
        directory.put(number, name);
    }

    /** The ad zones and profiles ({bpid, zones, profiles}) that the init's reply gives the app. */
    public synchronized void setAdConfig(JsonObject adConfig) {
        this.adConfig = adConfig;
    }

    /** A setting of the server's config ("reoptin-enable", "reoptin-notification-conditions", ...) for the init's reply. */
    public synchronized void setConfig(String key, JsonElement value) {
        serverSettings.add(key, value);
    }

    /** The after-call screen's cards ({caid, screens: [{name, actions}]}) that the init's reply gives the app. */
    public synchronized void setCardList(JsonObject cardList) {
        this.cardList = cardList;
    }

    /** The debug config that the app sent last. */
    public synchronized JsonObject debugConfig() {
        return debugConfig;
    }

    /** The requests received with this label, in order. */
    public synchronized List<JsonObject> requests(String label) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject request : requests) if (label.equals(request.get("label").getAsString())) found.add(request);
        return found;
    }

    /** The names of the stat events uploaded so far. */
    public synchronized List<String> statEvents() {
        return new ArrayList<>(statEvents);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            request = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            request = null;
        }
        String label = exchange.getRequestURI().getPath().substring("/callerid/".length());
        if (label.equals("debug-config")) {
            String stored;
            synchronized (this) {
                if ("POST".equals(exchange.getRequestMethod()) && request != null) debugConfig = request;
                stored = debugConfig.toString();
            }
            send(exchange, 200, stored);
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || request == null) {
            send(exchange, 400, "{\"ret\":1}");
            return;
        }
        JsonObject reply = new JsonObject();
        synchronized (this) {
            if (label.equals("stats")) {
                for (var event : request.getAsJsonArray("events")) statEvents.add(event.getAsJsonObject().get("event").getAsString());
                send(exchange, 200, "{}");
                return;
            }
            request.addProperty("label", label);
            requests.add(request);
            switch (label) {
                case "init":
                    JsonObject config = new JsonObject();
                    config.addProperty("ret", 0);
                    config.addProperty("clid", "clid-" + (++installs));
                    config.addProperty("stats-dns", baseUrl() + "/stats");
                    config.addProperty("stats-enable", 1);
                    config.addProperty("delay", 0);
                    for (Map.Entry<String, JsonElement> setting : serverSettings.entrySet()) config.add(setting.getKey(), setting.getValue());
                    reply.add("config", config);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("package", text(request, "packageName"));
                    entry.addProperty("priority", 1);
                    JsonArray entries = new JsonArray();
                    entries.add(entry);
                    JsonObject priorityList = new JsonObject();
                    priorityList.addProperty("timestamp", System.currentTimeMillis());
                    priorityList.add("entries", entries);
                    reply.add("priority-list", priorityList);
                    if (adConfig != null) reply.add("ad-config", adConfig);
                    if (cardList != null) reply.add("card-list", cardList);
                    break;
                case "search":
                    reply.add("search", search(text(request, "phone")));
                    break;
                case "settings":
                    JsonObject settings = new JsonObject();
                    settings.addProperty("ret", 0);
                    settings.addProperty("clid", text(request, "clid"));
                    settings.addProperty("cstid", ++settingsUploads);
                    reply.add("config", settings);
                    break;
                case "package-info":
                case "contact-manual":
                case "spam-add":
                case "review":
                    JsonObject feedback = new JsonObject();
                    feedback.addProperty("ret", 0);
                    reply.add("feedback", feedback);
                    break;
                default:
                    send(exchange, 404, "{\"ret\":1}");
                    return;
            }
        }
        send(exchange, 200, reply.toString());
    }

    private JsonObject search(String number) {
        JsonObject search = new JsonObject();
        search.addProperty("number", number);
        String name = directory.get(number);
        if (name == null) {
            search.addProperty("status", 100);
            return search;
        }
        search.addProperty("status", 0);
        JsonObject phone = new JsonObject();
        phone.addProperty("number", number);
        phone.addProperty("type", "mobile");
        JsonArray phones = new JsonArray();
        phones.add(phone);
        JsonObject item = new JsonObject();
        item.addProperty("id", Integer.toString(number.hashCode()));
        item.addProperty("type", "person");
        item.addProperty("name", name);
        item.addProperty("source", "directory");
        item.add("phones", phones);
        JsonArray items = new JsonArray();
        items.add(item);
        search.add("items", items);
        return search;
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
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
