/*
 * Carries one permission request: the Android permission name, the request code used both when
 * asking and when reporting, and the Context that the checker sets before any dialog is built. All
 * three are plain fields whose only defaults are null and zero.
 */
package com.norrelor.android.norrelor.permissions;

import android.content.Context;

public class RunTimePermissionAction {
    private String permission;
    private int mReturnPermissionValue;
    private Context mContext;

    public String getPermission() {
        return permission;
    }

    public int getReturnPermissionValue() {
        return mReturnPermissionValue;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setReturnPermissionValue(int returnPermissionValue) {
        mReturnPermissionValue = returnPermissionValue;
    }
}
