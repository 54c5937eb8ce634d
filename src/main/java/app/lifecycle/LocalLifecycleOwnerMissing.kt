package app.lifecycle

import androidx.lifecycle.LifecycleOwner

/**
 * Default factory for [lifecycleOwnerLocal] when no `LocalLifecycleOwner` is provided.
 *
 * Throws when invoked instead of providing a usable lifecycle owner.
 */
class LocalLifecycleOwnerMissing : () -> LifecycleOwner {
    /**
     * Fails with IllegalStateException, so a read with no provider stops at once instead of
     * yielding an owner.
     */
    override operator fun invoke(): LifecycleOwner {
        error("CompositionLocal LocalLifecycleOwner not present")
    }

    companion object {
        /**
         * One shared instance serves as the fallback default.
         */
        val instance = LocalLifecycleOwnerMissing()
    }
}
