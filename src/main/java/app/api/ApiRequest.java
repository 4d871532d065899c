package app.api;

/**
 * Requests to the engine server.
 */
public class ApiRequest {
    /**
     * Sent as the engv parameter of the campaign request. The code gives no value for it.
     */
    public static String apiKey = "";
}
