package app.widget2

import android.content.Context
import android.provider.Settings

/**
 * Returns the system skin package path (config path followed by config name),
 * or null if either part is unavailable.
 */
fun getSkinPackagePath(context: Context): String? {
    val path = Settings.System.getString(context.contentResolver, "SYSTEM_SKIN_THEME_CONFIG_PATH")
    val name = Settings.System.getString(context.contentResolver, "SYSTEM_SKIN_THEME_CONFIG_NAME")
    si.a_2.a.a("SAIC skin path=%s name=%s", path, name)

    // The parts are joined with no separator, e.g. "/skins/" + "x.skin" gives "/skins/x.skin", so
    // the path part must end in its own separator.
    return if (path.isNullOrEmpty() || name.isNullOrEmpty()) null else "$path$name"
}

/**
 * Checks whether the skin package path contains one of [supportedSkinPackages] and stores the result;
 * when no path is available, the stored result (or true) is returned.
 */
fun isDarkTheme(context: Context): Boolean {
    val skinPackagePath = getSkinPackagePath(context)
    // With no skin path, the last stored result is reused; if none was ever stored, the result is
    // true.
    val isDarkTheme = if (skinPackagePath.isNullOrEmpty()) {
        val prefs = context.getSharedPreferences("widget_saic_skin_prefs", Context.MODE_PRIVATE)
        val hasSavedTheme = prefs.getBoolean("has_saved_theme", false)
        if (hasSavedTheme) {
            prefs.getBoolean("last_is_light", true)
        } else {
            true
        }
    } else {
        val isDark = if (skinPackagePath.isEmpty()) {
            si.a_2.a.a("SkinPackagePath is empty...")
            true
        } else {
            // Case-insensitive substring match, so any path containing a listed name counts.
            supportedSkinPackages.any { skinPackagePath.contains(it, ignoreCase = true) }
        }

        // Each available path overwrites the stored result, which later calls without a path fall
        // back on.
        context.getSharedPreferences("widget_saic_skin_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("last_is_light", isDark)
            .putBoolean("has_saved_theme", true)
            .apply()

        isDark
    }
    si.a_2.a.a("IsDarkTheme: %s, SkinPkgPath: %s", isDarkTheme, skinPackagePath)

    return isDarkTheme
}

private val supportedSkinPackages = listOf(
    "saicui_ice_blue.skin"
)
