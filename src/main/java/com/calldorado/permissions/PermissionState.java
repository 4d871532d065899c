/*
 * The module counts as ready as soon as READ_PHONE_STATE is granted, since that is the only
 * permission checked here. No other grant changes the answer.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.content.Context;

import com.calldorado.util.PermissionUtil;

/**
 * Whether the module can run after the opt-in: it needs the phone state to see calls.
 */
public class PermissionState {

    public static boolean isReady(Context context) {
        return PermissionUtil.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
    }
}
