/*
 * Supplies a Koin ViewModelOwner backed by the fragment's host activity, so view models it
 * produces live at activity scope.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerFromActivity(
    private val fragment: Fragment,
) : () -> ViewModelOwner {
    /**
     * The activity serves as both store owner and state registry owner; requireActivity throws if
     * the fragment is detached.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment.requireActivity(),
        fragment.requireActivity(),
    )
}
