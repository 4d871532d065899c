package com.app.autocallrecorder;

import android.support.multidex.MultiDexApplication;

/**
 * Application class; everything it does is inherited from its superclass.
 */
public class AppApplication extends MultiDexApplication {
}
