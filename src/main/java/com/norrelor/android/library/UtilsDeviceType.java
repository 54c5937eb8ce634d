/*
 * Classifies the device from the UiModeManager's current mode type, and reports whether the
 * platform is API level 21 or higher.
 */
package com.norrelor.android.library;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class UtilsDeviceType {
    /**
     * Undefined mode counts as mobile; television, car, watch and other mode types return false.
     */
    public static boolean isMobileDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_NORMAL ||
                uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_UNDEFINED;

    }
    public static boolean isTVDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

    }

    /**
     * Checks only the SDK level, not the device's mode type.
     */
    public static boolean isLeanBack(){
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP;
    }
}
