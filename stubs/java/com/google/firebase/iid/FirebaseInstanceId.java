// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid, not served): holds the push token.
package com.google.firebase.iid;

/**
 * Push delivery is not rebuilt: there is no token until one is set (a test's call stands for the
 * token Firebase would hand out).
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }
}
