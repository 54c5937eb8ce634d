/*
 * Shows the user's favorites screen, switching between a loading spinner, empty-state views and a
 * list according to the login status that FavoritesViewModel reports. Whenever the favorites list
 * changes, or a banner ad arrives while the user is logged in with favorites, initializeContainer
 * rebuilds the whole RecyclerView adapter. Item clicks go through handleClick, which either hands
 * a podcast to the view model or starts radio playback on the hosting NewMainActivity. Window
 * insets published by that activity set the list's top margin and bottom padding, and the category
 * LiveData triggers navigation to the podcast screen.
 */
package com.norrelor.android.norrelor.phone.ui.favorites

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.ads.visual.VisualAdManager
import com.norrelor.android.ads.visual.madvertise.Advertisement
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.FragmentFavoritesBinding
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.favorites.details.FavoritesDetailsFragmentArgs
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesAddViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesHeaderViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesPodcastHeaderViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesPodcastViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesRadioItemViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.vm.LoginInStatus
import com.norrelor.android.norrelor.phone.ui.home.CLICKED_ITEM
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

const val CHAPTER = "chapter"
/**
 * Bundle key for the details screen's title, added next to the generated
 * FavoritesDetailsFragmentArgs.
 */
const val TITLE = "title"

class FavoritesFragment : BaseFragment() {
    private val viewModel: FavoritesViewModel by viewModel()
    private val visualAdManager: VisualAdManager by inject()
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFavoritesBinding
    /**
     * Latest banner view from the ad flow, or null when there is none or after onPause; passed
     * into initializeContainer as the ad row.
     */
    private var currentAd: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.createAccountButton.setOnClickListener {
            // The lambda runs as the view model's callback and opens the login flow.
            viewModel.createAccount {
                findNavController().navigate(
                    R.id.navigation_login_flow,
                )
            }
        }
        // Every branch sets the same six visibility flags, so no view keeps a state left over from
        // the previous status.
        viewModel.accountLoginStatus.observe(viewLifecycleOwner) {
            when (it) {
                LoginInStatus.NONE -> {
                    binding.progress.isVisible = true
                    binding.createAccountButton.isVisible = false
                    binding.hart.isVisible = false
                    binding.favoriteLabel.isVisible = false
                    binding.textDesc.isVisible = false
                    binding.placeholderVisibilityUser.isVisible = false
                }

                LoginInStatus.NOT_LOGGED -> {
                    binding.createAccountButton.isVisible = true
                    binding.hart.isVisible = true
                    binding.favoriteLabel.isVisible = true
                    binding.textDesc.isVisible = true
                    binding.progress.isVisible = false
                    binding.textDesc.text = getString(R.string.dont_have_favorite)
                    binding.placeholderVisibilityUser.isVisible = false
                }

                LoginInStatus.LOGGED_EMPTY -> {
                    binding.hart.isVisible = true
                    binding.favoriteLabel.isVisible = true
                    binding.createAccountButton.isVisible = false
                    binding.textDesc.isVisible = true
                    binding.progress.isVisible = false
                    binding.textDesc.text = getString(R.string.dont_have_favorite_yet)
                    binding.placeholderVisibilityUser.isVisible = true
                }

                LoginInStatus.LOGGED_NOT_EMPTY -> {
                    binding.createAccountButton.isVisible = false
                    binding.textDesc.isVisible = false
                    binding.placeholderVisibilityUser.isVisible = false
                    binding.hart.isVisible = false
                    binding.progress.isVisible = false
                    binding.favoriteLabel.isVisible = false
                    // Ad collection starts only once the user is logged in and has favorites;
                    // collectLatest drops work on an older ad when a newer one is emitted.
                    repeatOnLifecycleState(Lifecycle.State.STARTED) {
                        visualAdManager.ad.collectLatest {
                            // Null emissions are ignored and leave the current list as it is.
                            if (it == null) return@collectLatest
                            // Views tagged Advertisement.NONE carry no ad
                            currentAd = it.takeIf { it.tag != Advertisement.NONE }
                            // The ad is inserted only if the view model already holds a non-empty
                            // list; otherwise the favoritesItems observer builds the list later.
                            val favoriteItems = viewModel.favoritesItems.value
                            if (favoriteItems?.isNotEmpty() == true) {
                                initializeContainer(favoriteItems, currentAd)
                            }
                        }
                    }
                    visualAdManager.loadBanner(requireActivity())
                }
            }
        }
        // This rebuild passes no ad, so any ad row present before is not part of the new adapter
        // until the next ad emission.
        viewModel.favoritesItems.observe(viewLifecycleOwner) { favoriteItems ->
            binding.progress.isVisible = false
            initializeContainer(favoriteItems)
        }
        // Each emitted value is passed to the podcast screen under CLICKED_ITEM.
        viewModel.categoryMutableLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(
                R.id.action_navigation_favorite_to_navigation_podcast,
                bundleOf(CLICKED_ITEM to it)
            )
        }
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds normal_margin above every row except adapter position 0, so spacing appears
                // only between rows. For example, position 0 gets 0 and position 3 gets
                // normal_margin. A view with no adapter position (-1) also gets the margin.
                outRect.top =
                    if (parent.getChildAdapterPosition(view) != 0) resources.getDimensionPixelSize(
                        R.dimen.normal_margin
                    ) else 0
            }
        })
        // Nothing is collected if the activity is not a NewMainActivity or its insets are null.
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            (activity as? NewMainActivity)?.
            insets?.collectLatest {
                // The cast requires the container's parent to be a FrameLayout; any other parent
                // throws ClassCastException.
                val layoutParams = (binding.container.layoutParams as FrameLayout.LayoutParams)
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    it.top,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
                // The bottom inset plus normal_margin becomes the list's bottom padding. For
                // example, a 48px inset with a 16px margin gives 64px.
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    it.bottom + resources.getDimensionPixelSize(R.dimen.normal_margin)
                )
            }
        }
        visualAdManager.loadCornerAd(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // Runs again every time the fragment comes back to the foreground.
        viewModel.startSessionCheck()
    }

    override fun onPause() {
        // Only the stored reference is cleared; an adapter that is already built keeps its ad row.
        currentAd = null
        super.onPause()
    }

    /**
     * Builds a flat row list in this order: one radio header holding all radio items, the optional
     * ad, a podcast header, then one row per podcast. For example, 2 radios, 3 podcasts and an ad
     * give 6 entries, because the radios sit inside the header rather than in separate rows.
     */
    private fun initializeContainer(favoriteItems: List<RepoItem>, ad: View? = null) {

        val leftList = ArrayList<FavoritesRadioItemViewModel>()
        // Types must equal "radio" or "podcast" exactly; items of any other type are dropped. Each
        // group is sorted by ascending id.
        favoriteItems.filter { it.type == "radio" }.sortedBy { it.id }.forEach {
            leftList.add(FavoritesRadioItemViewModel(it.id, it.image) {
                handleClick( it)
            })
        }

        val rightList = ArrayList<FavoritesPodcastViewModel>()
        // A "podcast" item that is not a Category throws ClassCastException here.
        favoriteItems.filter { it.type == "podcast" }.map { it as Category }.sortedBy { it.id }
            .forEach {
                rightList.add(
                    FavoritesPodcastViewModel(
                        it.id,
                        it.image,
                        it.name,
                        it.description
                    ) {
                        handleClick(it)
                    })
            }

        val viewModels = ArrayList<Any>()
        if (leftList.isNotEmpty()) {
            viewModels.add(FavoritesHeaderViewModel(leftList) {
                // The details screen gets its type through the generated args and its title
                // through the TITLE extra.
                val bundle = FavoritesDetailsFragmentArgs("radio").toBundle()
                bundle.putString(TITLE, getString(R.string.radios))
                findNavController().navigate(
                    R.id.action_navigation_favorites_to_navigation_favorites_details,
                    bundle
                )
            })
        }
        // An ad row is added even when neither list has items.
        ad?.let { viewModels.add(FavoritesAddViewModel(it)) }
        if (rightList.isNotEmpty()) {
            viewModels.add(FavoritesPodcastHeaderViewModel(getString(R.string.podcasts)) {
                val bundle = FavoritesDetailsFragmentArgs("podcast").toBundle()
                bundle.putString(TITLE, getString(R.string.podcasts))
                findNavController().navigate(
                    R.id.action_navigation_favorites_to_navigation_favorites_details, bundle
                )
            })
            viewModels.addAll(rightList)
        }
        // A new adapter replaces the previous one on every call, so scroll position and row state
        // are not carried over.
        binding.recyclerView.adapter =
            FavoritesAdapter(
                viewModels
            )
    }

    /**
     * Podcasts go to the view model's provideChapter. Every other type is treated as a radio and
     * played through the activity callback.
     */
    private fun handleClick(repoItem: RepoItem) {
        Log.d("DEVLOG", "clicked $repoItem")
        if (repoItem.type == "podcast") {
            viewModel.provideChapter(repoItem)
        } else {
            viewModel.setToPlay(repoItem){
                // Checking for an activity skips playback if the fragment has been detached by the
                // time the callback runs. The cast to NewMainActivity is not checked.
                if (activity != null) {
                    (activity as NewMainActivity).startPlayRadio(it)
                }
            }
        }
    }
}
