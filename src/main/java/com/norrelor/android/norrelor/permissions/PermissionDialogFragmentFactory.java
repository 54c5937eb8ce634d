/*
 * Builds and immediately shows the custom dialogs around runtime permissions: a rationale dialog
 * before asking, and a dialog after a denial. The permission string picks a RunTimePermissionData
 * holding drawable and string resource ids. getLayout inflates runtime_permission_message and
 * fills it from those ids, the builders attach the buttons, and settingDialog shows the dialog and
 * turns off cancelling by a touch outside it. The action must already carry a Context, because the
 * layouts and builders all use action.getContext().
 */
package com.norrelor.android.norrelor.permissions;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alertdialogpro.AlertDialogPro;
import com.norrelor.android.norrelor.R;

public class PermissionDialogFragmentFactory {


    public static AlertDialogPro createRequestPermissionDialog(RunTimePermissionAction action, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener onCancelClickListener) {
        RunTimePermissionData data = null;
        // Only fine location and external storage writing have rationale data; any other
        // permission leaves data null, and getAlertDialogRequest then throws RuntimeException.
        switch (action.getPermission()) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                data = createLocationRequest();
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                data = createStorageRequest();
                break;
        }
        return getAlertDialogRequest(action, data, listener, onCancelClickListener);
    }

    public static AlertDialogPro createPermissionDenied(RunTimePermissionAction action) {
        RunTimePermissionData data = null;
        AlertDialogPro alertDialogPro = null;
        // Location returns null and shows no dialog. Storage sets data and falls through to the
        // default, which builds the dialog. Any other permission reaches the default with data
        // still null, which throws.
        switch (action.getPermission()) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // no dialog for denied location
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                data = createDeniedStorageRequest();
                // falls through
            default:
                alertDialogPro = getAlertDialogPermissionDenied(action, data);
        }
        return alertDialogPro;
    }

    private static RunTimePermissionData createLocationRequest() {
        RunTimePermissionData data = new RunTimePermissionData();
        data.cloudRes = R.drawable.clouds_local;
        data.imageRes = R.drawable.runtime_local;
        data.messageRes = R.string.runtime_permission_location_message;
        data.titleRes = R.string.runtime_permission_location_title;
        return data;
    }

    private static RunTimePermissionData createStorageRequest() {
        RunTimePermissionData data = new RunTimePermissionData();
        data.cloudRes = R.drawable.clouds_storage;
        data.imageRes = R.drawable.runtime_storage;
        data.messageRes = R.string.runtime_permission_storage_message;
        data.titleRes = R.string.runtime_permission_storage_title;
        return data;
    }

    /**
     * The denied variant never sets imageRes, so it stays 0 and getLayout hides the image view.
     */
    private static RunTimePermissionData createDeniedStorageRequest() {
        RunTimePermissionData data = new RunTimePermissionData();
        data.cloudRes = R.drawable.clouds_storage;
        data.messageRes = R.string.runtime_permission_settings_storage_message;
        data.titleRes = R.string.runtime_permission_storage_title;
        return data;
    }

    /**
     * Holds the resource ids for one dialog; an unset field stays 0, and getLayout treats 0 as "no
     * image" only for imageRes.
     */
    static class RunTimePermissionData {
        public int cloudRes;
        public int imageRes;
        public int messageRes;
        public int titleRes;
    }

    private static AlertDialogPro getAlertDialogRequest(RunTimePermissionAction action, RunTimePermissionData data, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener onCancelClickListener) {
        if (data == null) {
            throw new RuntimeException("Not supported permission type. Permission type " + action.getPermission());
        }
        View layout = getLayout(data, action.getContext());
        return createRequest(action, layout, listener, onCancelClickListener);
    }

    private static AlertDialogPro getAlertDialogPermissionDenied(RunTimePermissionAction action, RunTimePermissionData data) {
        if (data == null) {
            throw new RuntimeException("Not supported permission type. Permission type " + action.getPermission());
        }
        View layout = getLayout(data, action.getContext());
        return createPermissionDenied(action, layout);
    }


    @NonNull
    private static View getLayout(RunTimePermissionData data, Context context) {
        // Inflated with a null parent because the view is handed to the dialog builder through
        // setView, which attaches it.
        View layout = LayoutInflater.from(context).inflate(R.layout.runtime_permission_message, null);
        TextView message = layout.findViewById(R.id.runtime_permission_message);
        message.setText(data.messageRes);
        TextView title = layout.findViewById(R.id.runtime_permission_title);
        title.setText(data.titleRes);
        ImageView cloud = layout.findViewById(R.id.runtime_permission_cloud);
        cloud.setImageResource(data.cloudRes);
        ImageView image = layout.findViewById(R.id.runtime_permission_image);
        // Zero means no image was set, so the view is removed from the layout with GONE rather
        // than shown blank.
        if (data.imageRes != 0) {
            image.setImageResource(data.imageRes);
        } else {
            image.setVisibility(View.GONE);
        }
        return layout;
    }

    /**
     * OK runs onClickListener and the not_now button runs onCancelClickListener; the dialog is
     * already shown by the time this returns.
     */
    public static AlertDialogPro createRequest(RunTimePermissionAction action, View layout, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialogPro.Builder builder = new AlertDialogPro.Builder(action.getContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(R.string.not_now, onCancelClickListener);
        return settingDialog(builder);
    }

    /**
     * Has only an OK button, whose listener just dismisses the dialog; no permission request
     * follows a denial.
     */
    public static AlertDialogPro createPermissionDenied(RunTimePermissionAction action, View layout) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        AlertDialogPro.Builder builder = new AlertDialogPro.Builder(action.getContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, listener);
        return settingDialog(builder);
    }

    @NonNull
    private static AlertDialogPro settingDialog(AlertDialogPro.Builder builder) {
        // show() both builds and displays the dialog, so callers receive a dialog that is already
        // visible; after this, touching outside it no longer cancels it.
        final AlertDialogPro alertDialogPro = builder.show();
        alertDialogPro.setCanceledOnTouchOutside(false);
        return alertDialogPro;
    }
}
