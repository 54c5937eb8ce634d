/*
 * Drives runtime permission requests for one activity. check stores the action, gives it the
 * activity as its context, and returns GRANTED, DENIED or ASKING. In the ASKING case a rationale
 * dialog is shown, and the system request is made only when the user taps OK. The
 * PermissionAskedListener records which permissions have been requested, and check uses that
 * record to tell a permanent denial from a first request. System results are not handled here
 * beyond being passed on to registered listeners.
 */
package com.norrelor.android.norrelor.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RuntTimePermissionChecker {

    private static final String TAG = "RuntTimePermissionChecker";
    public static final int PERMISSION_DENIED = -1;
    public static final int PERMISSION_GRANTED = 1;
    public static final int PERMISSION_ASKING = 2;
    private final PermissionAskedListener mListener;
    private final Activity mActivity;
    /**
     * Holds the action from the latest check; requestPermission reads this field, not the action
     * captured by the dialog's listeners.
     */
    private RunTimePermissionAction mRunTimePermissionAction;
    private List<RuntTimeRequestResultListener> mRuntTimeRequestResultListeners;

    public RuntTimePermissionChecker(Activity activity, PermissionAskedListener listener) {
        mActivity = activity;
        mListener = listener;
        mRuntTimeRequestResultListeners = new ArrayList<>();
    }

    public void registerRequestResultListner(RuntTimePermissionChecker.RuntTimeRequestResultListener listener) {
        // Duplicates, compared by equals, are ignored, so each listener is notified at most once
        // per result.
        if (!mRuntTimeRequestResultListeners.contains(listener)) {
            mRuntTimeRequestResultListeners.add(listener);
        }
    }

    public void unregisterRequestResultListner(RuntTimePermissionChecker.RuntTimeRequestResultListener listener) {
        mRuntTimeRequestResultListeners.remove(listener);
    }

    public int check(RunTimePermissionAction action) {
        mRunTimePermissionAction = action;
        action.setContext(mActivity);
        int permissionState = ContextCompat.checkSelfPermission(mActivity, action.getPermission());
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            return PERMISSION_GRANTED;
        } else if (mListener.isPermissionAsked(mRunTimePermissionAction.getPermission()) && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, mRunTimePermissionAction.getPermission())) {
            PermissionDialogFragmentFactory.createPermissionDenied(action);
            return PERMISSION_DENIED;
        } else {
            showReasonForPermission(action);
            return PERMISSION_ASKING;
        }
    }

    private void showReasonForPermission(final RunTimePermissionAction action) {

        PermissionDialogFragmentFactory.createRequestPermissionDialog(action, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records the pre-request event as Allow; requestPermission then marks the
                // permission as asked before the system prompt appears.
                PermissionUtils.onPreRequestNorrelorPermissionsAsk(action.getReturnPermissionValue(), true, action.getContext());
                requestPermission();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Not now records Deny and closes the dialog without calling requestPermission, so
                // the permission is not marked as asked.
                PermissionUtils.onPreRequestNorrelorPermissionsAsk(action.getReturnPermissionValue(), false, action.getContext());
                dialog.dismiss();
            }
        });

    }

    private void requestPermission() {
        mListener.permissionWasAsked(mRunTimePermissionAction.getPermission());
        ActivityCompat.requestPermissions(mActivity,
                new String[]{mRunTimePermissionAction.getPermission()},
                mRunTimePermissionAction.getReturnPermissionValue());
    }


    public interface RuntTimePermissionListener {
        RuntTimePermissionChecker getRuntTimePermissionChecker();
    }

    /**
     * Passes the system result unchanged to each registered listener, in registration order.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (RuntTimeRequestResultListener runtTimeRequestResultListener : mRuntTimeRequestResultListeners) {
            runtTimeRequestResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public interface RuntTimeRequestResultListener {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    public interface PermissionAskedListener {
        boolean isPermissionAsked(String permission);
        void permissionWasAsked(String permission);
    }
}
