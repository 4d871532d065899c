/*
 * Drives SDK initialization when an init broadcast or a power-connected event arrives. The
 * constructor stores a reflectively obtained string as the client config's package name. When no
 * install referrer is stored yet, handleIntent asks the Install Referrer library for one; either
 * its callback or the fallback path then runs permission handling and initFromMetadata.
 * initFromMetadata reads account, app and store ids and a wsf flag from the manifest meta-data of
 * the looked-up package, marks init done, applies consent defaults, then either creates an
 * EventSender or forwards the intent. sendInitBroadcast emits the init action toward that same
 * package.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.GoogleSyncService;
import com.calldorado.android.XMLAttributes;
import com.calldorado.data.PremiumInfo;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.util.ViewUtils;

import app.callerid.GdprConsent;
import app.callerid.EventSender;

public class InitIntentHandler extends ChainHandler implements InstallReferrerStateListener {
    /**
     * Element 38 is 0 and element 5 is 2. The lookups therefore decode the class name with seed 0,
     * length 1 and offset 1, and the method name with seed 1 and length 0.
     */
    public static byte[] encodedBytes;
    public static int keyOffset;
    public static final String TAG;

    /**
     * Replaced on each connection attempt. onInstallReferrerSetupFinished reads it, so the
     * callback always uses the most recently built client.
     */
    public InstallReferrerClient referrerClient;

    static {
        initTable();
        TAG = InitIntentHandler.class.getSimpleName();
    }

    public InitIntentHandler(Context context_) {
        super(context_);
        // Any lookup failure escapes the constructor unchecked, so the handler is never built
        // without a package name in the client config.
        try {
            ClientConfig clientConfig_ = application.getClientConfig();
            String packageName_;
            // Reflective lookup through encoded class and method names
            try {
                byte classSeed = (byte) encodedBytes[38];
                byte classLength = (byte) (classSeed + 1);
                Class<?> targetClass = Class.forName(decodeString(classSeed, classLength, (byte) classLength));
                // The table value 2 minus 1 gives a method seed of 1, the same seed the other
                // handlers use.
                byte methodSeed = (byte) (encodedBytes[5] - 1);
                byte methodLength = (byte) encodedBytes[38];
                packageName_ = (String) targetClass.getMethod(decodeString(methodSeed, methodLength, (byte) methodLength), null).invoke(context_, null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }
            clientConfig_.setPackageName(packageName_);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Sends out a broadcast setup to initialize the SDK
     * @param _context
     */
	public static void sendInitBroadcast(Context _context, String from_) {
        try {
            Intent setupintent_ = new Intent();
            setupintent_.setAction("com.calldorado.android.intent.INITSDK");
            String packageName_;
            try {
                byte classSeed = (byte) encodedBytes[38];
                byte classLength = (byte) (classSeed + 1);
                Class<?> targetClass = Class.forName(decodeString(classSeed, classLength, (byte) classLength));
                byte methodSeed = (byte) (encodedBytes[5] - 1);
                byte methodLength = (byte) encodedBytes[38];
                packageName_ = (String) targetClass.getMethod(decodeString(methodSeed, methodLength, (byte) methodLength), null).invoke(_context, null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }
            // An explicit package limits delivery to receivers inside that package.
            setupintent_.setPackage(packageName_);
            setupintent_.putExtra("from", from_);
            _context.sendBroadcast(setupintent_);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void handleIntent(Intent _intent) {
        final ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();

	    // Initialization proceeds only for the init action or ACTION_POWER_CONNECTED, while init
	    // is enabled and ViewUtils does not report the init action as blocked. Everything else is
	    // forwarded.
	    if(!(_intent.getAction().equals("com.calldorado.android.intent.INITSDK")||_intent.getAction().equals(Intent.ACTION_POWER_CONNECTED))||!clientConfig.isInitEnabled()||
		   ViewUtils.isActionBlocked(context, "com.calldorado.android.intent.INITSDK")){
		    if(nextHandler != null)
			    nextHandler.handleIntent(_intent);
	    }
	    else
        {

            CalldoradoLogger.d(TAG, " processing intent from "+_intent.getStringExtra("from"));
            currentIntent = _intent;
            // With no stored referrer, the rest of init moves into onInstallReferrerSetupFinished
            // and runs asynchronously. Otherwise it runs right away.
            if (clientConfig.getInstallReferrer() == null) {
                try {
                    referrerClient = InstallReferrerClient.newBuilder(context).build();
                    CalldoradoLogger.i(TAG, "Connecting to InstallReferrer service");
                    referrerClient.startConnection(this);
                } catch (Exception exception_) {
                    exception_.printStackTrace();

                    if(!CalldoradoApplication.getInstance(context).hasHandledPermissions())
                        CalldoradoPermissionHandler.handlePermissions(context);

                    initFromMetadata();
                }
            }
            else
                initFromMetadata();
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode_) {
        final ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        // If a referrer is already stored when the callback fires, the whole callback is skipped,
        // including initFromMetadata.
        if (clientConfig.getInstallReferrer() == null) {
            switch (responseCode_) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    try {
                        CalldoradoLogger.d(TAG, "InstallReferrer service connected");
                        ReferrerDetails ReferrerDetails_ = referrerClient.getInstallReferrer();

                        clientConfig.setInstallReferrer(ReferrerDetails_.getInstallReferrer());
                        // The latency is the current time minus the stored request time. For
                        // example, a request time of 1000 and a current time of 1250 store 250.
                        clientConfig.setReferrerLatency(System.currentTimeMillis() - clientConfig.
                                getReferrerRequestTime());

                        CalldoradoLogger.i(TAG, "InstallReferrer from API is "+ReferrerDetails_.getInstallReferrer());
                        // The connection is closed only after a successful read. A RemoteException
                        // skips this call.
                        referrerClient.endConnection();
                    } catch (RemoteException remoteException) {
                        remoteException.printStackTrace();
                    }
                    // Non-OK response codes are only logged. Every code falls through to the same
                    // permission handling and initFromMetadata below.
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    CalldoradoLogger.w(TAG, "InstallReferrer not supported");
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    CalldoradoLogger.w(TAG, "Unable to connect to the referrer service");
                    break;
                case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                    CalldoradoLogger.w(TAG, "InstallReferrer - General errors caused by incorrect usage");
                    break;
                default:
                    CalldoradoLogger.w(TAG, "responseCode not found for InstallReferrer service");
                    break;
            }

            // Permission handling runs only while the application reports it has not yet been
            // handled.
            if(!CalldoradoApplication.getInstance(context).hasHandledPermissions())
                CalldoradoPermissionHandler.handlePermissions(context);

            initFromMetadata();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        CalldoradoLogger.i(TAG, "Disconnected from referrer service!");
    }

    public final void initFromMetadata() {
        try {
            // Records the init time and logs how long after the stored app start time it occurred.
            CalldoradoApplication.getInstance(context).getClientConfig().setInitReceiverTime(System.currentTimeMillis());

            CalldoradoLogger.d("timing", "init receiver " + (CalldoradoApplication.getInstance(context).getClientConfig()
                    .getInitReceiverTime() - CalldoradoApplication.getInstance(context).getClientConfig().getAppStartTime()));

            try {
                PackageManager pm = context.getPackageManager();
                String packageName_;
                try {
                    byte classSeed = (byte) encodedBytes[38];
                    byte classLength = (byte) (classSeed + 1);
                    Class<?> targetClass = Class.forName(decodeString(classSeed, classLength, (byte) classLength));
                    byte methodSeed = (byte) (encodedBytes[5] - 1);
                    byte methodLength = (byte) encodedBytes[38];
                    packageName_ = (String) targetClass.getMethod(decodeString(methodSeed, methodLength, (byte) methodLength), null).invoke(context, null);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                // Throws NameNotFoundException when the looked-up package is not installed; the
                // catch below turns that into an IllegalStateException. If the package has no
                // meta-data, metaData is null and the resulting exception lands in the generic
                // catch.
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName_,
                        PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                String accountId = bundle.getString("com.calldorado.AccountId");
                String appId = bundle.getString("com.calldorado.AppId");
                String iab = bundle.getString("com.calldorado.StoreId");
                boolean wsf = bundle.getBoolean("com.calldorado.wsf");
                bundle.getBoolean("showTopBar");

                // The IllegalStateException thrown for a missing or empty account id is caught by
                // the generic catch below and only printed. Execution therefore still reaches
                // setInitDone.
                if (accountId != null) {
                    if (!accountId.isEmpty()) {
                        application.getClientConfig().setAccountId(accountId);
                        // The account id is overwritten on every init, but the app id is written
                        // only when none is stored yet.
                        if (appId != null && application.getClientConfig().getAppId() ==
                                null)
                            application.getClientConfig().setAppId(appId);

                        XMLAttributes.getInstance(context).setCustomXml("");

                        final PremiumInfo premiumInfo = application.getClientConfig()
                                .getPremiumInfo();
                        // Missing premium info counts as status "0". Any other status starts
                        // GoogleSyncService.
                        String premiumStatus = "0";
                        if (premiumInfo != null) {
                            premiumStatus = premiumInfo.getStatus();
                        }
                        if (!premiumStatus.equals("0")) {
                            Intent intent = new Intent(context, GoogleSyncService.class);
                            context.startService(intent);
                        }

                        // A null or empty store id leaves the stored one unchanged.
                        if (iab != null) {
                            if (!iab.isEmpty()) {
                                application.getClientConfig().setStoreId(iab);
                            }
                        }

                        application.getClientConfig().setWsf(wsf);

                        CalldoradoLogger.d(TAG, "wsf=" + wsf);
                    } else {
                        throw new IllegalStateException("Missing account id --- Dialkit init failed! Please refer to the integration guide at my.dialkit.example.");
                    }
                } else {
                    throw new IllegalStateException("Missing account id --- Dialkit init failed! Please refer to the integration guide at my.dialkit.example.");
                }
            } catch (PackageManager.NameNotFoundException e) {
                CalldoradoLogger.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
                // Unlike the failures caught by the generic catch, this exception is rethrown
                // through the outer catch, so init is not marked done.
                throw new IllegalStateException("Missing account id --- Dialkit init failed! Meta data can´t be found in the manifest, please refer to the integration guide at my.dialkit.example.");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also reached after the generic catch, so init counts as done even if reading the
            // meta-data failed there.
            CalldoradoApplication.getInstance(context).getClientConfig().setInitDone(true);

            GdprConsent.applyConsentDefaults(context);

            // With no pacemaker, a new EventSender is created with this handler's TAG. Otherwise
            // the current intent is handed on through forwardIntent.
            if(application.getPacemaker(context) == null){
                new EventSender(context, TAG, null);
            }
            else {
                forwardIntent();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rebuilds a string from the encoded byte table
    public static String decodeString(byte seed, short length, int offset) {
        int index = 25 - offset * 22;
        int value = seed * 6 + 97;
        byte[] table = encodedBytes;
        int size = length * 9 + 14;
        byte[] result = new byte[size];
        int last = size - 1;
        int pos;
        if (table == null) {
            value = value + -last - 8;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) value;
            index++;
            int next = pos + 1;
            if (pos == last) {
                return new String(result, 0);
            }
            value = value + -table[index] - 8;
            pos = next;
        }
    }

    /**
     * Called from the static initializer, before the constructor and static methods can reach
     * decodeString.
     */
    public static void initTable() {
        encodedBytes = new byte[]{30, 61, 87, 122, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7,
                -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        keyOffset = 36;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
