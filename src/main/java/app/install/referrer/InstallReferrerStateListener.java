/*
 * Callback pair that reports either setup completion with an integer response code or a lost
 * service connection.
 */
package app.install.referrer;

public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
