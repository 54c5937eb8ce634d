/*
 * Turns a ViewModelStoreOwner supplier into a ViewModelStore supplier, calling the owner supplier
 * anew on every invoke rather than caching.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFromOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
