package app.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Sharing the Compose UI local means owners provided there are seen here too.
 */
val lifecycleOwnerLocal: ProvidableCompositionLocal<LifecycleOwner> =
    // Reuse the LocalLifecycleOwner of Compose UI, looked up by reflection, unless it is deprecated;
    // otherwise fall back to a local whose default throws.
    (
        runCatching {
            // A null class loader throws here inside runCatching, so it also ends on the fallback.
            val classLoader = LifecycleOwner::class.java.classLoader!!
            val androidCompositionLocalsKtClass = classLoader.loadClass(
                "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt",
            )
            val getLocalLifecycleOwnerMethod = androidCompositionLocalsKtClass.getMethod(
                "getLocalLifecycleOwner",
            )
            if (getLocalLifecycleOwnerMethod.annotations.any { it is Deprecated }) {
                null
            } else {
                // The cast checks only the raw type; a non-local result becomes null.
                @Suppress("UNCHECKED_CAST")
                getLocalLifecycleOwnerMethod.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
            }
        }
            .getOrNull() ?: staticCompositionLocalOf(LocalLifecycleOwnerMissing.instance)
        )
