/*
 * Turns the NorrelorMediaLibraryService component on or off through the PackageManager. Each call
 * reads the component's current setting fresh, and the object keeps no state beyond its context
 * and config. Disabling first stops the service and only then changes the component setting.
 */
package app.mediacenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import config.AppConfig;
import logging.AppLog;
import app.ui.screens.ScreenComponents;

import com.norrelor.android.media.NorrelorMediaLibraryService;

/**
 * Switches the enabled state of NorrelorMediaLibraryService. Both operations do nothing unless
 * mediaCenterEnabled is set.
 */
public final class MediaCenterIntegration implements Releasable {
    public final Context context;
    public final AppConfig preferences;

    public MediaCenterIntegration(Context context, AppConfig preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Only a setting of 1 (COMPONENT_ENABLED_STATE_ENABLED) leads to disabling. A component still
     * in its default state 0 is only stopped and keeps that state.
     */
    public final void disableComponent() {
        if (this.preferences.mediaCenterEnabled) {
            Context context = this.context;
            ComponentName component = new ComponentName(context, NorrelorMediaLibraryService.class);
            if (context.getPackageManager().getComponentEnabledSetting(component) == 1) {
                try {
                    // The stop action is sent to the service before stopService is called. A
                    // failure in either call is caught and passed to ScreenComponents.wrapFailure.
                    Intent intent = new Intent(context, NorrelorMediaLibraryService.class);
                    intent.setAction("com.norrelor.android.mediabrowser.ACTION_STOP_SERVICE");
                    context.startService(intent);
                } catch (Throwable th) {
                    ScreenComponents.wrapFailure(th);
                }
                try {
                    context.stopService(new Intent(context, NorrelorMediaLibraryService.class));
                } catch (Throwable th2) {
                    ScreenComponents.wrapFailure(th2);
                }
                // New state 2 is COMPONENT_ENABLED_STATE_DISABLED and flag 1 is DONT_KILL_APP, so
                // the app process is not killed by this change.
                context.getPackageManager().setComponentEnabledSetting(component, 2, 1);
                AppLog.instance.e("MediaCenterIntegration: disabled NorrelorMediaLibraryService component");
                return;
            }
            try {
                context.stopService(new Intent(context, NorrelorMediaLibraryService.class));
            } catch (Throwable th3) {
                ScreenComponents.wrapFailure(th3);
            }
        }
    }

    public final void enableComponent() {
        if (this.preferences.mediaCenterEnabled) {
            Context context = this.context;
            ComponentName component = new ComponentName(context, NorrelorMediaLibraryService.class);
            // The setting is written only when it is not already 1, which avoids a repeated write
            // and log line. For example, a default state 0 becomes 1.
            if (context.getPackageManager().getComponentEnabledSetting(component) != 1) {
                context.getPackageManager().setComponentEnabledSetting(component, 1, 1);
                AppLog.instance.e("MediaCenterIntegration: enabled NorrelorMediaLibraryService component");
            }
        }
    }
}
