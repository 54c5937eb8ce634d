/*
 * Narrows a ViewModelOwner supplier to its storeOwner, evaluating the supplier on each invoke; the
 * result fits ViewModelStoreFromOwnerProducer.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelStoreOwnerProvider(
    private val owner: () -> ViewModelOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = owner().storeOwner
}
