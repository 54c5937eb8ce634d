/*
 * Home screen with a grid of on-air music tiles, radio and podcast carousels, and an ad slot.
 * Content comes from HomeViewModel LiveData observed with the view lifecycle. onResume asks the
 * view model to check the session; a successful sessionStatus then triggers loadContent, and a
 * failure that carries a message shows a toast. Two collectors running while STARTED read window
 * insets from NewMainActivity and the ad manager's ad flow, and both end in updatePaddings, which
 * offsets content by the insets and the visible ad height. Radio taps and grid taps cast the
 * activity to NewMainActivity to start playback, while podcast taps navigate with the item under
 * CLICKED_ITEM.
 */
package com.norrelor.android.norrelor.phone.ui.home

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.norrelor.android.ads.visual.VisualAdManager
import com.norrelor.android.ads.visual.madvertise.Advertisement
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.FragmentHomeBinding
import com.norrelor.android.norrelor.phone.RadioItemAdapter
import com.norrelor.android.norrelor.phone.StartSnapHelper
import com.norrelor.android.norrelor.phone.TypeOfPresentedItem
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.discover.TAB_NUMBER
import com.norrelor.android.norrelor.phone.ui.home.vm.HomeViewModel
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.utlis.Inset
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.ceil

/**
 * Bundle key for the tapped podcast item sent to the podcast destination.
 */
const val CLICKED_ITEM = "clicked_item"
const val MAX_COLUMN = 3

class HomeFragment : BaseFragment() {
    lateinit var binding: FragmentHomeBinding

    //region ViewModel
    private val homeViewModel by viewModel<HomeViewModel>()
    private val visualAdManager: VisualAdManager by inject()
    //endregion

    //region View
    private val adapterRadio by lazy {
        RadioItemAdapter(
            binding.progressSelection,
            listener = {
                if (it is Playable) activity?.let { mainActivity ->
                    (mainActivity as NewMainActivity).startPlayRadio(
                        it
                    )
                }
            })
    }
    private val adapterPodcast by lazy {
        RadioItemAdapter(
            binding.progressPodcast,
            typeOfPresentedItem = TypeOfPresentedItem.PODCAST,
            listener = {
                findNavController().navigate(
                    R.id.action_navigation_home_to_navigation_podcast,
                    bundleOf(CLICKED_ITEM to it)
                )
            }
        )
    }
    /**
     * A single grid that is reused across refreshes; initializeContainer detaches it and
     * reattaches it each time.
     */
    private val musicOnAir by lazy { GridLayout(context) }
    //endregion

    //region Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.discoverMorePodcasts.setOnClickListener {
            // Pops home first, then opens discover with tab index 1 in the bundle.
            findNavController().navigateUp()
            findNavController().navigate(
                R.id.action_navigation_home_to_navigation_discover,
                bundleOf(TAB_NUMBER to 1)
            )
        }
        binding.discoverMoreRadios.setOnClickListener {
            findNavController().navigateUp()
            findNavController().navigate(R.id.action_navigation_home_to_navigation_discover)
        }
        binding.selectionRecycler.apply {
            adapter = adapterRadio
            StartSnapHelper().attachToRecyclerView(this)
        }
        binding.podcastRecycler.apply {
            adapter = adapterPodcast
            StartSnapHelper().attachToRecyclerView(this)
        }
        with(homeViewModel) {
            musicOnAirData.observe(viewLifecycleOwner) {
                initializeContainer(it)
            }
            radios.observe(viewLifecycleOwner) {
                adapterRadio.onItemsLoaded(it)
            }
            podcasts.observe(viewLifecycleOwner) {
                adapterPodcast.onItemsLoaded(it)
            }
            // first is the success flag and second is a message; a failure with an empty message
            // shows nothing.
            sessionStatus.observe(viewLifecycleOwner) { status ->
                if (status.first) {
                    homeViewModel.loadContent()
                } else {
                    if (status.second.isNotEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            status.second,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            (activity as? NewMainActivity)?.insets?.collectLatest {
                // collectLatest drops an unfinished update when a newer inset arrives.
                updatePaddings(it)
            }
        }
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            visualAdManager.ad.collectLatest { ad ->
                ad ?: return@collectLatest
                // Clears any earlier ad view before the slot is filled again or hidden.
                binding.homeAdd.removeAllViews()
                if (ad.tag == Advertisement.NONE) {
                    binding.homeAdd.visibility = View.INVISIBLE
                } else {
                    // detach the ad view from any previous container before adding it here
                    (ad.parent as ViewGroup?)?.removeView(ad)
                    binding.homeAdd.addView(ad)
                    binding.homeAdd.visibility = View.VISIBLE
                    (activity as? NewMainActivity)?.insets?.value?.let { inset ->
                        updatePaddings(inset)
                    }
                }
            }
        }
        // Requested after the collectors are set up, so a loaded ad is picked up by the flow
        // above.
        visualAdManager.loadBanner(requireActivity())
        visualAdManager.loadCornerAd(requireActivity())
    }

    /**
     * Worked example: with bottom inset 48, small_margin 8 and a visible ad 50 tall, bottom
     * padding is 48+8+50+8=114. With the ad not visible it is 56. The top margin follows
     * insets.top.
     */
    private fun updatePaddings(insets: Inset) {
        val layoutParams = binding.mainCont.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(layoutParams.leftMargin, insets.top, layoutParams.rightMargin, layoutParams.bottomMargin)
        binding.scrollCont.setPadding(
            binding.scrollCont.paddingLeft,
            binding.scrollCont.paddingTop,
            binding.scrollCont.paddingRight,
            insets.bottom + resources.getDimensionPixelSize(R.dimen.small_margin) +
                    if(binding.homeAdd.visibility == View.VISIBLE) binding.homeAdd.height +
                            resources.getDimensionPixelSize(R.dimen.small_margin)
                    else 0
        )
        // Lifts the ad slot above the bottom inset by the same small margin.
        val cornerLayoutParams = binding.homeAdd.layoutParams as FrameLayout.LayoutParams
        cornerLayoutParams.setMargins(
            cornerLayoutParams.leftMargin,
            cornerLayoutParams.topMargin,
            cornerLayoutParams.rightMargin,
            insets.bottom + resources.getDimensionPixelSize(R.dimen.small_margin)
        )
    }

    override fun onResume() {
        // Runs on every resume, and its result comes back through sessionStatus, which may start
        // loadContent.
        homeViewModel.checkSession()
        super.onResume()
    }

    //region Logic
    private fun initializeContainer(musicOnAirItems: List<RepoItem>) {
        with(binding) {
            progressMusic.visibility = View.GONE
        }

        // The grid is rebuilt from scratch. rowCount is ceil(n/3), so 7 items give 3 rows and 0
        // items give 0 rows.
        musicOnAir.removeAllViews()
        with(musicOnAir) {
            columnCount = 3
            rowCount = ceil(musicOnAirItems.size / 3f).toInt()
        }

        val lparams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        (musicOnAir.parent as? ViewGroup)?.removeView(musicOnAir)
        binding.musicOnAirContainer.addView(musicOnAir, lparams)

        musicOnAirItems.forEach { getRadioItem(it, musicOnAir) }
    }

    private fun getRadioItem(repoItem: RepoItem, container: GridLayout) {

        val appCompatImageView = ImageView(context).apply {
            layoutParams = getImgLayoutParams()
            id = View.generateViewId()
            // The click handler casts this tag to Playable, so each grid item must be one.
            tag = repoItem
            setOnClickListener {
                activity?.let { mainActivity ->
                    (mainActivity as NewMainActivity).startPlayRadio(it.tag as Playable)
                }
            }
        }
        // The placeholder is shown when the image model is null.
        GlideApp.with(appCompatImageView)
            .load(repoItem.image)
            .fallback(R.drawable.placeholder)
            .into(appCompatImageView)

        container.addView(appCompatImageView)
    }

    /**
     * Width 0 with weight 1 splits the row evenly across columns, and the height is a third of the
     * screen width, so a 1080px-wide screen gives 360px tiles.
     */
    private fun getImgLayoutParams(): GridLayout.LayoutParams {
        val displaymetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displaymetrics)
        val screenWidthInPx = displaymetrics.widthPixels

        val layoutParams = GridLayout.LayoutParams()
        layoutParams.width = 0
        layoutParams.height = screenWidthInPx / 3
        layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)

        return layoutParams
    }
    //endregion
}
