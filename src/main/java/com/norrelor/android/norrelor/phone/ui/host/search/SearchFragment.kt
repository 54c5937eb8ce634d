/*
 * Search screen for stations and podcasts. Typed text goes through a debounced Rx stream into the
 * view model's search, and the filtered results come back as a flow that is collected while the
 * screen is started and pushed into a list adapter. Tab changes tell the view model which content
 * kind to show, and tapped items lead to a destination chosen by their type. The text subscription
 * and the tab listener are set up in onViewCreated and released in onDestroyView, so those two
 * methods must stay paired.
 */
package com.norrelor.android.norrelor.phone.ui.host.search

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding4.widget.textChangeEvents
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.FragmentSearchBinding
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.home.CLICKED_ITEM
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.host.search.adapter.SearchAdapter
import com.norrelor.android.norrelor.phone.ui.host.search.vm.Tab
import com.norrelor.android.norrelor.phone.ui.host.search.vm.ViewModelSearch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SearchFragment : BaseFragment() {
    internal lateinit var binding: FragmentSearchBinding
    /**
     * Created again with each view, so it is disposed in onDestroyView rather than kept for the
     * fragment's whole life.
     */
    private var searchDisposable: Disposable? = null
    private val viewModel: ViewModelSearch by viewModel()


    internal val norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository by inject()
    internal val profileManager: ProfileManager by inject()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setting the view's lifecycle owner makes data-bound view model values update only while
        // the view exists.
        binding = FragmentSearchBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SearchFragment.viewModel
        }
        return binding.root
    }

    /**
     * Kept as a field so that onDestroyView can remove this same instance.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Position 0 maps to Stations, and any other position, including a null tab, maps to
            // Podcasts.
            viewModel.onTabSelected(if (tab?.position == 0) {
                Tab.Stations
            } else Tab.Podcasts)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab is restored from the view model before the listener is attached, so restoring it
        // does not call onTabSelected back into the view model.
        binding.tabs.selectTab(binding.tabs.getTabAt(viewModel.selectedTab.value.ordinal))
        binding.tabs.addOnTabSelectedListener(tabListener)

        repeatOnLifecycleState(state = Lifecycle.State.STARTED) {
            viewModel.filteredItems.collectLatest {
                // The adapter is built on the first emission only, and later emissions reuse it.
                if (binding.radios.adapter == null) {
                    binding.radios.adapter = SearchAdapter(norrelorFavoriteContentRepository, profileManager) {
                        handleClick(it)
                    }
                }

                (binding.radios.adapter as? SearchAdapter)?.setOutputResult(it)
                // Each new result list is shown from its first item, not from the old scroll
                // offset.
                binding.radios.scrollToPosition(0)
            }
        }

        binding.closeSearch.setOnClickListener {
            // With a query, a tap only clears it, which triggers an empty search. With the field
            // already empty, the tap leaves the screen.
            if (binding.search.text.isNotEmpty()) {
                binding.search.setText("")
            } else findNavController().navigateUp()
        }

        // Single-character queries are skipped
        searchDisposable = binding.search.textChangeEvents()
                .map { it.text }.filter { it.length != 1 }.debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This runs 500 ms after the last change that passed the filter. For example,
                    // typing "ja" and then "jaz" quickly sends only "jaz", while an empty field
                    // still passes and searches "".
                    viewModel.search(it.toString())
                }, {
                    Timber.e(it)
                })


        binding.search.requestFocus()
        // If there is no activity or the service is not an InputMethodManager, the field keeps
        // focus but no keyboard is requested.
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(binding.search, InputMethodManager.SHOW_IMPLICIT)

        // Only a NewMainActivity host supplies insets. The top and bottom system insets, each plus
        // the small margin, become padding.
        repeatOnLifecycleState(state = Lifecycle.State.STARTED) {
            (activity as? NewMainActivity)?.insets?.collectLatest { inset ->
                binding.container.updatePadding(top = inset.windowInsets.top + resources.getDimension(R.dimen.small_margin).toInt())
                binding.radios.updatePadding(bottom = inset.windowInsets.bottom + resources.getDimension(R.dimen.small_margin).toInt())
            }
        }
    }

    override fun onDestroyView() {
        searchDisposable?.dispose()
        binding.tabs.removeOnTabSelectedListener(tabListener)
        super.onDestroyView()
    }

    internal fun handleClick(repo: RepoItem) {

        Log.d("JORDAN","handle click search")

        // A "category" item or any type not listed here does nothing when tapped.
        when (repo.type) {
            "podcast" -> {
                findNavController().navigate(
                    R.id.action_navigation_search_to_navigation_podcast,
                    bundleOf(CLICKED_ITEM to repo)
                );
            }
            "category" -> {}
            "radio" -> {
                findNavController().navigate(
                    R.id.action_navigation_search_to_navigation_details_radio,
                    bundleOf(CLICKED_ITEM to repo)
                );
            }
        }

    }
}
