package com.belmelio.www.jpillow.log;

/**
 * JPillow's log: writes to the Android log.
 */
public class Log {

    public static void LogError(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void LogDebug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
