package com.app.autocallrecorder;

import android.support.multidex.MultiDexApplication;

import com.calldorado.android.CalldoradoApplication;

import app.recorder.ui.RecordingPanel;
import app.recorder.ui.WicRecordView;

/**
 * Application class: hands the caller-ID module the recorder's views, the record button of the
 * in-call window and the recording panel of the after-call screen.
 */
public class AppApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CalldoradoApplication callerId = CalldoradoApplication.getInstance(this);
        callerId.setCustomViewButton(new WicRecordView(this));
        callerId.setAftercallCustomView(new RecordingPanel(this));
    }
}
