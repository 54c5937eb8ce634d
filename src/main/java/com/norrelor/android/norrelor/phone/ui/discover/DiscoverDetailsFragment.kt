/*
 * Shows one catalog path from the discover section as a list of items. The view model is built
 * from the catalogPath argument and publishes two values: the presentation type and the items. The
 * fragment uses the type to pick the adapter mode and the layout manager, and it passes the items
 * to the adapter. A click on an item navigates according to the item's type: to radio details, to
 * podcast details, or back into this same screen for a nested category. While the fragment is
 * started, it also moves the toolbar and the list clear of the system-bar insets that the host
 * activity emits.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.FragmentDiscoverDetailsBinding
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.discover.vm.DiscoverDetailsViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.TITLE
import com.norrelor.android.norrelor.phone.ui.home.CLICKED_ITEM
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DiscoverDetailsFragment : BaseFragment() {

    /**
     * Set in onCreateView and read by every later callback, so reading it before the view exists
     * throws.
     */
    internal lateinit var binding: FragmentDiscoverDetailsBinding

    /**
     * The catalogPath navigation argument becomes the view model's constructor parameter;
     * requireArguments throws if the fragment was opened without arguments.
     */
    private val viewModel by viewModel<DiscoverDetailsViewModel>() {
        val id = DiscoverDetailsFragmentArgs.fromBundle(requireArguments()).catalogPath
        parametersOf(id)
    }

    private val norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository by inject()
    private val profileManager: ProfileManager by inject()

    /**
     * Lazy, so one adapter and one click callback exist per fragment instance, and the type
     * observer can re-attach the same adapter each time.
     */
    private val adapter: DiscoverDetailsAdapter by lazy {
        DiscoverDetailsAdapter(norrelorFavoriteContentRepository, profileManager) {
            handleClick(it)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDiscoverDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            getString(TITLE)?.let {
                binding.toolbar.title = it
            }
        }

        viewModel.listOfItems.observe(viewLifecycleOwner) {
            // The spinner shows only while the list is empty, so an empty result also leaves it
            // visible.
            binding.progress.isVisible = it.isEmpty()
            adapter.setOutputResult(it)
        }

        viewModel.typeOfPresentation.observe(viewLifecycleOwner) {
            Log.d("OSKAR", "type of items $it")
            // Any type other than "category" or "radio" falls through to the podcast mode;
            // "category" gets a three-column grid, and both other modes use a vertical list.
            when (it) {
                "category" -> {
                    adapter.typeOfDiscover = TypeOfDiscover.CATEGORIES
                    binding.itemsRecycler.layoutManager = GridLayoutManager(getContext(), 3)
                }
                "radio" -> {
                    adapter.typeOfDiscover = TypeOfDiscover.RADIOS
                    binding.itemsRecycler.layoutManager = LinearLayoutManager(getContext())
                }
                else -> {
                    adapter.typeOfDiscover = TypeOfDiscover.PODCASTS
                    binding.itemsRecycler.layoutManager = LinearLayoutManager(getContext())
                }
            }
            // Attached after the mode and the layout manager are set, so the recycler binds its
            // rows under the new presentation.
            binding.itemsRecycler.adapter = adapter
        }

        // Keep the toolbar and list clear of the system bars reported by the host activity
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            val activity = activity
            if (activity is NewMainActivity) {
                // Only a NewMainActivity host gets inset handling. collectLatest drops an
                // unfinished update when newer insets arrive. For example, a top inset of 24 px
                // plus a small_margin of 8 px gives the toolbar a top margin of 32 px, and its
                // other margins are kept.
                activity.insets.collectLatest { insets ->
                    (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                        (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).leftMargin,
                        insets.windowInsets.top + resources.getDimension(R.dimen.small_margin)
                            .toInt(),
                        (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).rightMargin,
                        (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).bottomMargin,
                    )

                    // Only the bottom padding changes, so the last rows can scroll above the
                    // navigation bar.
                    binding.itemsRecycler.setPadding(
                        binding.itemsRecycler.paddingLeft,
                        binding.itemsRecycler.paddingTop,
                        binding.itemsRecycler.paddingRight,
                        insets.bottom + resources.getDimension(R.dimen.small_margin).toInt()
                    )
                }
            }
        }
    }

    override fun onPause() {
        // Each time the fragment pauses, the top banner container is emptied and hidden.
        binding.bannerTop.run {
            removeAllViews()
            visibility = View.GONE
        }
        super.onPause()
    }

    internal fun handleClick(repoItem: RepoItem) {
        // Item types other than radio, podcast and category do nothing on click.
        when (repoItem.type) {
            "radio" -> {
                findNavController().navigate(
                    R.id.action_navigation_discover_details_to_navigation_details_radio,
                    bundleOf(CLICKED_ITEM to repoItem)
                )

            }
            "podcast" -> {
                findNavController().navigate(
                    R.id.action_navigation_discover_details_to_navigation_podcast,
                    bundleOf(CLICKED_ITEM to repoItem)
                )
            }
            "category" -> {
                findNavController().navigate(
                    R.id.action_nav_details_self,
                    DiscoverDetailsFragmentArgs(repoItem.id).toBundle().apply {
                        putString(
                            TITLE,
                            (repoItem as Category).name
                        )
                    }
                )
            }
        }
    }
}
