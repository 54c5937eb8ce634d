/*
 * Routes log calls to android.util.Log, but only while MNGConstants.DEBUG_MODE or the runtime
 * switch set through setDebugEevent is on. Each public level method forwards to one of two private
 * Log overloads, with or without a Throwable. Both overloads rewrite the caller's tag into a
 * BlueStack tag and dispatch on the numeric level constant.
 */
package com.soltebex.util

import android.util.Log
import com.soltebex.global.MNGConstants

object MNGDebugLog {

    /**
     * Runtime switch checked on every call alongside DEBUG_MODE; it is a plain field with no
     * synchronization.
     */
    private var mDebugEvent: Boolean = false
    /**
     * The level codes are internal only; Log maps each one to the matching android.util.Log
     * method, and an unmatched code logs nothing.
     */
    private const val LEVEL_ERROR = 0
    private const val LEVEL_WARN = 1
    private const val LEVEL_DEBUG = 2
    private const val LEVEL_INFO = 3
    private const val LEVEL_VERBOSE = 4

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log(LEVEL_DEBUG, tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log(LEVEL_ERROR, tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log(LEVEL_INFO, tag, msg)
    }

    @JvmStatic
    fun v(tag: String, msg: String?) {
        Log(LEVEL_VERBOSE, tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log(LEVEL_WARN, tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String?, tr: Throwable?) {
        Log(LEVEL_DEBUG, tag, msg, tr)
    }

    @JvmStatic
    fun e(tag: String, msg: String?, tr: Throwable?) {
        Log(LEVEL_ERROR, tag, msg, tr)
    }

    @JvmStatic
    fun i(tag: String, msg: String?, tr: Throwable?) {
        Log(LEVEL_INFO, tag, msg, tr)
    }

    @JvmStatic
    fun v(tag: String, msg: String?, tr: Throwable?) {
        Log(LEVEL_VERBOSE, tag, msg, tr)
    }

    @JvmStatic
    fun w(tag: String, msg: String?, tr: Throwable?) {
        Log(LEVEL_WARN, tag, msg, tr)
    }

    private fun Log(level: Int, tag: String, msg: String?) {
        if (MNGConstants.DEBUG_MODE || mDebugEvent) {
            // The tag is cut at the first colon, with "..." treated as a colon: "MNGBanner:load"
            // becomes "BlueStack:Banner" after "MNG" is removed, while "MNG-Ads-SDK" maps to plain
            // "BlueStack".
            val name = tag.replace("...", ":").split(":").firstOrNull()
            val logTag = if (name == "MNG-Ads-SDK" || name == null) {
                "BlueStack"
            } else {
                "BlueStack:" + name.replace("MNG", "")
            }
            when (level) {
                LEVEL_ERROR -> Log.e(logTag, msg)
                LEVEL_WARN -> Log.w(logTag, msg)
                LEVEL_DEBUG -> Log.d(logTag, msg)
                LEVEL_INFO -> Log.i(logTag, msg)
                LEVEL_VERBOSE -> Log.v(logTag, msg)
            }
        }
    }

    /**
     * Applies the same tag rewriting as the overload above and passes the Throwable through to
     * android.util.Log.
     */
    private fun Log(level: Int, tag: String, msg: String?, tr: Throwable?) {
        if (MNGConstants.DEBUG_MODE || mDebugEvent) {
            val name = tag.replace("...", ":").split(":").firstOrNull()
            val logTag = if (name == "MNG-Ads-SDK" || name == null) {
                "BlueStack"
            } else {
                "BlueStack:" + name.replace("MNG", "")
            }
            when (level) {
                LEVEL_ERROR -> Log.e(logTag, msg, tr)
                LEVEL_WARN -> Log.w(logTag, msg, tr)
                LEVEL_DEBUG -> Log.d(logTag, msg, tr)
                LEVEL_INFO -> Log.i(logTag, msg, tr)
                LEVEL_VERBOSE -> Log.v(logTag, msg, tr)
            }
        }
    }

    private fun getTag(tag: String): String {
        return "MNG-Ads-SDK-v5.3.1: ".plus(tag)
    }

    @JvmStatic
    fun setDebugEevent(enabled: Boolean) {
        mDebugEvent = enabled
    }
}
