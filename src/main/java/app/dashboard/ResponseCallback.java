/*
 * Receives one request's outcome, with requestId carrying the request type.
 */
package app.dashboard;

public interface ResponseCallback {

    void onSuccess(Object object,int requestId,boolean isEncrypt);

    void onError(String message,int requestId);
}
