/*
 * Wraps Android logging and toasts so that every call does nothing unless both SHOW_LOGS and
 * SHOW_LOGS_TEXT are true. The log methods pass the tag and message straight to android.util.Log
 * at the matching level. The toast helpers show the text on screen instead.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import static pl.elsatec.newradio.utils.Const.SHOW_LOGS;
import static pl.elsatec.newradio.utils.Const.SHOW_LOGS_TEXT;
import static pl.elsatec.newradio.utils.MyApplication.getContext;

public class Logs {

    public static void e(String TAG, String msg) {
        if (SHOW_LOGS && SHOW_LOGS_TEXT) Log.e(TAG, msg);
    }

    public static void i(String TAG, String msg) {
        if (SHOW_LOGS && SHOW_LOGS_TEXT)  Log.i(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        if (SHOW_LOGS && SHOW_LOGS_TEXT)  Log.w(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        if (SHOW_LOGS && SHOW_LOGS_TEXT)  Log.d(TAG, msg);
    }

    public static void v(String TAG, String msg) {
        if (SHOW_LOGS && SHOW_LOGS_TEXT)  Log.v(TAG, msg);
    }

    public static void wtf(String TAG, String msg) {
        if (SHOW_LOGS && SHOW_LOGS_TEXT)  Log.wtf(TAG, msg);
    }

    /**
     * Joins the tag, a colon and a newline before the message, so tag "Net" and message "done"
     * show "Net:" on one line and "done" below it.
     */
    public static void ttShort(Context context, String TAG, String msg) {
        if (SHOW_LOGS && SHOW_LOGS_TEXT)  Toast.makeText(context, TAG + ": \n" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Concatenating with "" turns a null msg into the text "null". getContext is only set once
     * MyApplication.onCreate has run.
     */
    public static void ttShort(String msg) {
        if (SHOW_LOGS && SHOW_LOGS_TEXT)  Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
    }

    public static void ttLong(String msg) {
        if (SHOW_LOGS && SHOW_LOGS_TEXT)  Toast.makeText(getContext(), "" + msg, Toast.LENGTH_LONG).show();
    }


}
