/*
 * Runs the discover screen: a ViewPager2 of tabs named by a string array, a country picker, and
 * routing of item clicks. The activity-shared DiscoverViewModel connects the parts. The country
 * dialog's fragment result goes to onCountrySelected, selectedCountry sets the flag icon, and
 * itemClickEvent goes to handleClick. A tab index passed in the arguments is applied after a short
 * delay, and that pending switch is cancelled in onDestroyView.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import com.norrelor.android.ads.visual.VisualAdManager
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.common.api.CHAPTERS
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.dto.Content
import com.norrelor.android.norrelor.common.utils.toFlagDrawable
import com.norrelor.android.norrelor.databinding.FragmentDiscoverCommonBinding
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.discover.vm.Action
import com.norrelor.android.norrelor.phone.ui.discover.vm.DiscoverViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.ItemsHolderBridge
import com.norrelor.android.norrelor.phone.ui.favorites.TITLE
import com.norrelor.android.norrelor.phone.ui.home.CLICKED_ITEM
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Argument key for the index of the tab to open when the fragment is shown.
 */
const val TAB_NUMBER = "tab_number"

/**
 * Delay in milliseconds before the requested tab index is applied to the pager.
 */
const val DELAY = 100L

class DiscoverFragmentCommon : BaseFragment() {
    private lateinit var binding: FragmentDiscoverCommonBinding
    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments that
     * ask for it get the same state and events.
     */
    private val viewModel: DiscoverViewModel by sharedViewModel()
    private val itemsHolderBridge: ItemsHolderBridge by inject()
    private val visualAdManager: VisualAdManager by inject()
    /**
     * Main-looper handler, so the delayed tab switch touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiscoverCommonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabs = resources.getStringArray(R.array.discover_tabs)

        // Swiping is turned off, so pages change only through tab taps or when currentItem is set
        // below.
        binding.discoverPager.isUserInputEnabled = false
        binding.discoverPager.apply { adapter = DiscoverAdapter(this@DiscoverFragmentCommon, tabs) }

        // Tab labels come by position from the same array given to the adapter, so the tab count
        // follows that array's length.
        TabLayoutMediator(binding.discoverTabs, binding.discoverPager) { tab, position ->
            tab.text = tabs[position]
        }.attach()

        // Opens the requested tab once the pager is laid out, then consumes the arguments
        arguments?.let {
            // getInt gives 0 when the key is absent, which opens the first tab.
            val tabIdx = it.getInt(TAB_NUMBER)
            handler.postDelayed(
                {
                    binding.discoverPager.currentItem = tabIdx
                },
                DELAY
            )
            // Clearing the arguments stops a recreated view from jumping back to this tab again.
            arguments = null
        }

        // The result is cast straight to Locale, so a missing or non-Locale value throws instead
        // of being ignored.
        childFragmentManager.setFragmentResultListener(COUNTRY_SELECTED, viewLifecycleOwner) { _, result ->
            viewModel.onCountrySelected(result.getSerializable(COUNTRY_SELECTED) as Locale)
        }
        binding.countryButton.setOnClickListener {
            CountryDialog().show(childFragmentManager, null)
        }

        repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            // Each emitted locale's country code becomes a flag drawable, which Glide loads into
            // the country button.
            viewModel.selectedCountry.collect { locale ->
                GlideApp.with(binding.countryButton)
                    .load(locale.country.toFlagDrawable())
                    .into(binding.countryButton)
            }
        }

        repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            viewModel.itemClickEvent.collect {
                handleClick(it)
            }
        }

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            (activity as? NewMainActivity)?.insets?.collectLatest {
                // Only the top margin is replaced with the top inset. collectLatest drops an older
                // inset update if a newer one arrives.
                val layoutParams = binding.container.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(layoutParams.leftMargin, it.top, layoutParams.rightMargin, layoutParams.bottomMargin)
            }
        }
        // A corner ad is requested for the host activity each time the view is created.
        visualAdManager.loadCornerAd(requireActivity())
    }

    override fun onDestroyView() {
        // Removes the pending tab switch so it cannot touch the binding after the view is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }


    private fun handleClick(action: Action) {
        // Premium opens the login flow with the premium screen as the target. A category opens its
        // details by permalink and adds its name as the title. A radio starts playback only when
        // an activity is attached, with the cast assuming it is NewMainActivity.
        when (action) {
            is Action.Premium -> findNavController().navigate(
                R.id.navigation_login_flow,
                bundleOf(
                    GO_SCREEN to R.id.explorePremiumFragment
                )
            )

            is Action.Redirect -> when (val content = action.content) {
                is Content.Category -> findNavController().navigate(
                    R.id.action_navigation_discover_to_navigation_discover_details,
                    DiscoverDetailsFragmentArgs(content.permalink).toBundle()
                        .apply { putString(TITLE, content.name) }
                )

                is Content.Radio ->
                    if (activity != null)
                        (activity as NewMainActivity).startPlayRadio(
                            Playable(
                                name = content.name,
                                id = content.permalink,
                                image = content.logo,
                                type = "radio"
                            )
                        )

                is Content.Podcast -> {
                    // The bridge gets the podcast permalink before navigation starts.
                    itemsHolderBridge.runThematic(content.permalink)

                    // The podcast is repackaged as a Category whose id is the permalink followed
                    // by CHAPTERS and whose type is "category", and it is passed under
                    // CLICKED_ITEM.
                    findNavController().navigate(
                        R.id.action_navigation_home_to_navigation_podcast,
                        bundleOf(
                            CLICKED_ITEM to
                                    Category(
                                        content.name,
                                        content.permalink + CHAPTERS,
                                        content.logo,
                                        "category",
                                        content.description,
                                        content.web
                                    )
                        )
                    )
                }
            }
        }
    }
}
