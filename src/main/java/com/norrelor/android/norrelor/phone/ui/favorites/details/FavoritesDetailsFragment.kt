/*
 * Shows the saved favorites of one content type as a list, with an edit toggle that lets rows be
 * deleted through the view model. The view model is built from the content type in the navigation
 * arguments. It supplies the items flow, which the fragment renders. Each value it posts to
 * categoryMutableLiveData opens the podcast screen. Clicks on podcast items go to the view model,
 * and all other items open the radio details screen directly. Insets from the host activity shift
 * the toolbar and the list padding.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.details

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.FragmentFavoritesDetailsBinding
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.favorites.TITLE
import com.norrelor.android.norrelor.phone.ui.favorites.details.vm.FavoritesDetailsViewModel
import com.norrelor.android.norrelor.phone.ui.home.CLICKED_ITEM
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FavoritesDetailsFragment : BaseFragment() {

    /**
     * The content type is passed as a Koin parameter. requireArguments throws if the fragment was
     * created without arguments.
     */
    private val viewModel: FavoritesDetailsViewModel by viewModel { parametersOf(FavoritesDetailsFragmentArgs.fromBundle(requireArguments()).contentType) }
    private lateinit var binding: FragmentFavoritesDetailsBinding
    private var isEdit: Boolean = false
    /**
     * Lazy, so one adapter serves this fragment instance and is reattached to the recycler each
     * time the view is created.
     */
    private val adapter: FavoritesDetailsAdapter by lazy {
        FavoritesDetailsAdapter(
            deleteListener = { viewModel.deleteFavorite(it) },
            clickListener = { handleClick(it) })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavoritesDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set only when the TITLE argument is present; otherwise the layout's toolbar
        // title stays.
        arguments?.getString(TITLE)?.let { binding.toolbar.title = it }
        binding.itemsRecycler.adapter = adapter
        binding.editButton.setOnClickListener {
            isEdit = !isEdit
            adapter.setIsEdit(isEdit)
        }
        viewModel.categoryMutableLiveData.observe(viewLifecycleOwner, {
            findNavController().navigate(
                R.id.action_navigation_favorites_details_to_navigation_podcast,
                bundleOf(CLICKED_ITEM to it)
            )
        })
        // Collection runs only while resumed and restarts on each resume. A null list is turned
        // into an empty one, which clears the adapter.
        repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            viewModel.items.collect {
                adapter.setItems(it ?: emptyList())
            }
        }
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            (activity as? NewMainActivity)?.insets?.collectLatest {
                // Top margin is the top inset plus small_margin; for example, a 24 px inset and an
                // 8 px margin give 32 px.
                val layoutParams = binding.toolbar.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    it.windowInsets.top + resources.getDimension(R.dimen.small_margin).toInt(),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
                // Bottom padding is the bottom inset plus small_margin, so the last rows can
                // scroll above the bottom inset.
                binding.itemsRecycler.setPadding(
                    binding.itemsRecycler.paddingLeft,
                    binding.itemsRecycler.paddingTop,
                    binding.itemsRecycler.paddingRight,
                    it.bottom + resources.getDimension(R.dimen.small_margin).toInt()
                )
            }
        }
    }

    private fun handleClick(repoItem: RepoItem) {
        Log.d("JORDAN", "clicked $repoItem")
        // Only the exact string "podcast" takes this branch. Any other type, including other
        // casing, opens the radio details screen.
        if (repoItem.type == "podcast") {
            viewModel.provideChapter(repoItem)
        } else {
            findNavController().navigate(
                R.id.action_navigation_favorites_details_to_navigation_details_radio,
                bundleOf(CLICKED_ITEM to repoItem)
            )
        }
    }
}
