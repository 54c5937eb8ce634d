/*
 * Shows one page of a premium-features carousel. The hosting adapter passes a drawable resource id
 * under the SOURCE key. The page shows that drawable as its large image and matches it against
 * five known drawables to pick the small icon and the two text lines. The binding is set in
 * onCreateView and read in onViewCreated, so the view must be inflated first.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.databinding.FragmentPremiumPageBinding

/**
 * Bundle key shared with the adapter, which writes the drawable id that each page reads back.
 */
const val SOURCE = "source"

class PremiumFragmentPage : Fragment() {
    /**
     * Assigned in onCreateView; being lateinit, any read before that throws.
     */
    private lateinit var binding: FragmentPremiumPageBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPremiumPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null only when no arguments bundle was set; if the bundle lacks the key, getInt yields
        // 0.
        val drawableSource = arguments?.getInt(SOURCE)

        drawableSource?.let { binding.premiumImg.setImageResource(it) }

        // Any id outside these five, including 0, leaves the small image and both titles as the
        // layout inflated them.
        when (drawableSource) {
            R.drawable.no_ads -> {
                binding.smallImg.setImageResource(R.drawable.ic_no_ads)
                binding.titleOne.text = getString(R.string.no_ads)
                binding.titleTwo.text = getString(R.string.no_ads_desc)
            }
            R.drawable.export_to_playlist_tile -> {
                binding.smallImg.setImageResource(R.drawable.ic_export_feature)
                binding.titleOne.text = getString(R.string.export_to_playlist_feature_title)
                binding.titleTwo.text = getString(R.string.export_to_playlist_feature_description)
            }
            R.drawable.best_music -> {
                binding.smallImg.setImageResource(R.drawable.ic_world_best)
                binding.titleOne.text = getString(R.string.worlds_best_music_stations)
                binding.titleTwo.text = getString(R.string.world_best_music_desc)
            }
            R.drawable.hq_stations -> {
                binding.smallImg.setImageResource(R.drawable.ic_hq)
                binding.titleOne.text = getString(R.string.hq_stations_title)
                binding.titleTwo.text = getString(R.string.hq_station_desc)
            }
            R.drawable.cross_device -> {
                binding.smallImg.setImageResource(R.drawable.ic_cross_device)
                binding.titleOne.text = getString(R.string.cross_device_title)
                binding.titleTwo.text = getString(R.string.cross_device_desc)
            }
        }
    }
}
