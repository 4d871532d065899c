package app.install.referrer;

/**
 * Listener handed to InstallReferrerClient.startConnection.
 */
public interface InstallReferrerStateListener {

    void ga(int responseCode);

    void Eb();
}
