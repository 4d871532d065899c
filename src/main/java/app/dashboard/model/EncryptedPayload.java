/*
 * A one-field holder; data is the text that Decryptor.decrypt decodes.
 */
package app.dashboard.model;

/**
 * The server's answer as sent: the campaign response, encrypted, in data.
 */
public class EncryptedPayload {
    public String data;
}
