/*
 * Maps permission request codes to analytics events and builds RunTimePermissionAction objects for
 * storage and location. The codes 101 and 102 serve both as the Android request code passed to
 * requestPermissions and as the key that selects the event string. Codes other than these two
 * report nothing.
 */
package com.norrelor.android.norrelor.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

public class PermissionUtils {

    public static final int PERMISSION_FOR_LOCATION = 101;
    public static final int PERMISSION_FOR_STORAGE = 102;

    /**
     * Reads only the first entry, so grantResults must be non-empty; results for any further
     * permissions are ignored.
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        return grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports the user's choice on the app's own rationale dialog, which comes before the system
     * prompt; onRequestPermissionsResult reports the system prompt's outcome using different event
     * strings.
     */
    public static void onPreRequestNorrelorPermissionsAsk(int requestCode, boolean isGrantResults, Context context) {
        switch (requestCode) {
            case PERMISSION_FOR_LOCATION:
                createEvent(R.string.event_pre_permission_location, isGrantResults, context);
                break;
            case PERMISSION_FOR_STORAGE:
                createEvent(R.string.event_pre_permission_external_storage, isGrantResults, context);
                break;
        }
    }

    public static void onRequestPermissionsResult(int requestCode, boolean isGrantResults, Context context) {
        switch (requestCode) {
            case PERMISSION_FOR_LOCATION:
                createEvent(R.string.event_permission_location, isGrantResults, context);
                break;
            case PERMISSION_FOR_STORAGE:
                createEvent(R.string.event_permission_external_storage, isGrantResults, context);
                break;
        }
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults, Context context) {
        onRequestPermissionsResult(requestCode, isPermissionGranted(grantResults), context);
    }

    private static void createEvent(int eventRes, boolean isGranted, Context context) {
        // The event string resource is formatted with "Allow" or "Deny" as its argument: for
        // example, a granted location result fills the location event with "Allow".
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(context.getString(eventRes, isGranted ? "Allow" : "Deny"), context));
    }

    /**
     * No context is set here; RuntTimePermissionChecker.check sets it before any dialog is built.
     */
    public static RunTimePermissionAction createExternalStorage() {
        RunTimePermissionAction action = new RunTimePermissionAction();
        action.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        action.setReturnPermissionValue(PERMISSION_FOR_STORAGE);
        return action;
    }

    public static RunTimePermissionAction createGetLocation() {
        RunTimePermissionAction action = new RunTimePermissionAction();
        action.setPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        action.setReturnPermissionValue(PERMISSION_FOR_LOCATION);
        return action;
    }
}
