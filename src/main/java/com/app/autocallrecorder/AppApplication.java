package com.app.autocallrecorder;

import a.b.f.b_2;

/**
 * Application class; everything it does is inherited from its superclass.
 */
public class AppApplication extends b_2 {
}
