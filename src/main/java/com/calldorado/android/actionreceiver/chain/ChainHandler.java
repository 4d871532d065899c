/*
 * Base of a chain of intent handlers: each subclass's handleIntent either processes an intent or
 * passes it to nextHandler, so the handlers must be linked with setNextHandler before the first
 * one is called. Each instance snapshots the settings timestamp and the install date when it is
 * built, while searchLock and threadPool are static and shared by every handler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import callerid.ThreadPool;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.util.UpgradeHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ChainHandler {

    public static volatile boolean isReady = false;
    /**
     * Static, so the search thread in SearchHandler and the result code in SearchResultHandler
     * lock on the same object.
     */
    public final static ReentrantLock searchLock = new ReentrantLock();
    public final static ThreadPool threadPool = new ThreadPool();
    public final Date creationDate = Calendar.getInstance(TimeZone.getDefault()).getTime();
    public ChainHandler nextHandler;
    public CalldoradoApplication application;
    public Context context;
    public boolean isEnabled;
    public Intent currentIntent;
    public final Date referenceDate;
    public final Date installDate;

    public ChainHandler(Context context) {
        this.context = context;
        this.application = CalldoradoApplication.getInstance(context.getApplicationContext());
        this.referenceDate = new Date( application.getSettings().getTimestamp().getTime());
        // The comparison is strict: with a settings timestamp of 1000 ms, a handler created at
        // 2000 ms is enabled, and one created at exactly 1000 ms is not.
        this.isEnabled = creationDate.after(referenceDate);
        this.installDate = application.getClientConfig().getInstallDate();
    }

    public abstract void handleIntent(Intent intent);

    public final void release(){
        UpgradeHelper.resetState(context);
    }

    public final void forwardIntent(){
        UpgradeHelper.forward(context, currentIntent, isEnabled);
    }

    public final void setNextHandler(ChainHandler nextHandler){
        this.nextHandler = nextHandler;
    }

    public final Bundle getBundle(String label){
        return UpgradeHelper.getServiceBundle(context, label);
    }

    public final void notifyEvent(String extra){
        UpgradeHelper.notifyEvent(context,extra);
    }
}
