/*
 * Answers questions about the app's own running components and guards arguments. Both component
 * checks ask ActivityManager for all entries, using Integer.MAX_VALUE as the limit, and scan them
 * in order. The service check compares by type, while the activity check compares the exact class
 * name of each task's top activity. Argument.isNotNull throws IllegalArgumentException naming the
 * argument.
 */
package pl.zalbeno.musicplayer.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Check {

    /**
     * True when a running service of the app is the class or a subclass of it (callers ask for the
     * abstract VLCService too).
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            try {
                // Class.forName loads by name through this class's loader, and any service whose
                // class cannot be found there is skipped.
                if (serviceClass.isAssignableFrom(Class.forName(service.service.getClassName()))) {
                    return true;
                }
            } catch (ClassNotFoundException e) {
                // a service of another app
            }
        }
        return false;
    }

    public static boolean isActivityRunning(Class<?> activityClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // Only the top activity of each task counts, and the name must match exactly, so a
            // subclass or an activity lower in a stack gives false.
            if (task.topActivity != null && activityClass.getName().equals(task.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static class Argument {

        public static void isNotNull(Object argument, String name) {
            if (argument == null) {
                throw new IllegalArgumentException(name + " must not be null");
            }
        }
    }
}
