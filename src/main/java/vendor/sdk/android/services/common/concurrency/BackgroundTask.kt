package vendor.sdk.android.services.common.concurrency

import android.os.AsyncTask

/** AsyncTask under the name the services use; its THREAD_POOL_EXECUTOR and executeOnExecutor are AsyncTask's. */
@Suppress("DEPRECATION")
abstract class BackgroundTask<P, Pr, R> : AsyncTask<P, Pr, R>()
