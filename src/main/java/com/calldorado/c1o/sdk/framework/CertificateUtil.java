/*
 * Verifies a certificate string by stripping PEM markers and whitespace, Base64-decoding what is
 * left and parsing it as X.509. Only when that passes does upload store the original string. Every
 * failure while reading, checking or storing becomes a TUException.
 */
package com.calldorado.c1o.sdk.framework;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * The SDK's certificate: an X.509 certificate given as PEM or Base64 DER text, checked for validity
 * and kept in the SDK's private preferences.
 */
class CertificateUtil {

    private static final String PREFS = "tu_certificate";

    /** Keeps the certificate for the SDK once it has been verified. */
    static void upload(Context context, String certificate) throws TUException {
        verify(context, certificate);
        // commit writes synchronously and returns false when the write fails, which is turned into
        // an exception.
        if (!context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("certificate", certificate).commit()) {
            throw new TUException("certificate could not be stored", null);
        }
    }

    /** Throws unless the text is an X.509 certificate that is valid now. */
    static void verify(Context context, String certificate) throws TUException {
        try {
            // Raw Base64 passes through unchanged; PEM text loses its header, footer and line
            // breaks.
            String body = certificate.replaceAll("-----(BEGIN|END) CERTIFICATE-----", "").replaceAll("\\s", "");
            byte[] der = Base64.decode(body, Base64.DEFAULT);
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
            // Throws when the current time falls outside the certificate's validity dates.
            cert.checkValidity();
        } catch (Exception e) {
            // Any failure, including a null string, becomes one TUException with the cause kept.
            throw new TUException("invalid certificate", e);
        }
    }
}
