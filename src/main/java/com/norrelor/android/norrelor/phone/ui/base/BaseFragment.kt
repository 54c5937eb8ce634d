/*
 * Base fragment that makes an optional toolbar's navigation button navigate up, and gives
 * subclasses a helper for running work tied to the view's lifecycle; subclasses overriding
 * onViewCreated must call super to get the toolbar wiring.
 */
package com.norrelor.android.norrelor.phone.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import com.norrelor.android.norrelor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseFragment: Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.apply {
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Runs in the view lifecycle's scope, so the block starts each time the view reaches state and
     * is cancelled when it drops below it; call only once the view exists.
     */
    protected fun repeatOnLifecycleState(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state, block)
        }
    }
}
