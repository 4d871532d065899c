/*
 * ApiRequest forwards both outcomes here and passes on the request number it was given.
 */
package app.api;

/**
 * Told how a request to the engine server ended.
 */
public interface ResponseListener {
    void onSuccess(Object response, int type, boolean success);

    void onFailure(String message, int type);
}
