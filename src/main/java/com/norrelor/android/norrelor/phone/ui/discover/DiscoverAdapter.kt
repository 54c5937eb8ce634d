/*
 * Supplies ViewPager2 pages: tabs sets the page count, and positions 0 and 1 return stations and
 * podcasts fragments.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class DiscoverAdapter(fragment: Fragment, private val tabs: Array<String>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = tabs.size

    /**
     * Both fragments are built once, with the adapter, so every createFragment call for a position
     * returns that same instance.
     */
    private val fragments = SparseArray<Fragment>(2).apply {
        append(0, DiscoverFragmentStations())
        append(1, DiscoverFragmentPodcasts())
    }

    override fun createFragment(position: Int): Fragment = fragments.get(position)
}
