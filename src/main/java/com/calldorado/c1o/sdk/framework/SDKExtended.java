/*
 * Passes a context and a string straight to CertificateUtil's upload or verify call, so any
 * TUException it throws reaches the caller unchanged.
 */
package com.calldorado.c1o.sdk.framework;

import android.content.Context;

public class SDKExtended {

    public static void uploadUsingCertificate(Context context, String str) throws TUException {
        CertificateUtil.upload(context, str);
    }

    public static void verifyDSCUsingCertificate(Context context, String str) throws TUException {
        CertificateUtil.verify(context, str);
    }

}
