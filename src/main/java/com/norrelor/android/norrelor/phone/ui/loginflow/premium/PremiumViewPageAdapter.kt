/*
 * Feeds the premium carousel with one page per drawable in a fixed list, handing each page its
 * drawable id under SOURCE.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.premium

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrelor.android.norrelor.R

class PremiumViewPageAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Array order is page order; each id needs a matching branch in the page's when.
     */
    private val items = arrayOf(
        R.drawable.no_ads, R.drawable.export_to_playlist_tile, R.drawable.best_music,
        R.drawable.hq_stations, R.drawable.cross_device
    )


    override fun getItemCount(): Int = items.size


    override fun createFragment(position: Int): Fragment {
        return PremiumFragmentPage().apply {
            arguments = Bundle().apply {
                // For example, position 2 gets best_music.
                putInt(SOURCE, items[position])
            }
        }
    }

}
