/*
 * Shows Discover content as a vertical list of rows, each row holding a horizontal list of that
 * category's items. The row data and the loading flag both come from a DiscoverViewModel shared
 * through Koin. Each fragment chooses its data by overriding rootItems and isLoading, so the
 * Podcasts page reuses the whole layout and binding path with the podcast flows.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.databinding.DiscoverItemRootBinding
import com.norrelor.android.norrelor.databinding.FragmentDiscoverBinding
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.base.BindingViewHolder
import com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryAdapter
import com.norrelor.android.norrelor.phone.ui.discover.root.DiscoverRootItemViewModel
import com.norrelor.android.norrelor.phone.ui.discover.vm.DiscoverViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

const val GO_SCREEN = "go_premium"

/**
 * The Stations page of Discover: one row per root category of the selected country, each with
 * its items in a horizontal list.
 */
open class DiscoverFragmentStations : BaseFragment() {
    /**
     * Koin's sharedViewModel returns the activity-scoped instance, so both pages read the same
     * DiscoverViewModel.
     */
    protected val viewModel: DiscoverViewModel by sharedViewModel()
    private lateinit var binding: FragmentDiscoverBinding

    /**
     * Open so a subclass can point the page at another flow without touching the view code.
     */
    protected open val rootItems get() = viewModel.rootStations
    protected open val isLoading get() = viewModel.radioIsLoading

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiscoverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            // Collected in a child coroutine because rootItems.collect below suspends for as long
            // as the flow runs and would otherwise hold back the progress updates.
            launch { isLoading.collect { binding.progress.isVisible = it } }
            // Every emission installs a fresh adapter, so the whole list is rebuilt rather than
            // diffed.
            rootItems.collect { binding.recyclerView.adapter = RootItemsAdapter(it) }
        }
    }

    private class RootItemsAdapter(private val items: List<DiscoverRootItemViewModel>) : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindingViewHolder(DiscoverItemRootBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as DiscoverItemRootBinding
            binding.setVariable(2, items[position])
            // A new horizontal layout manager and adapter on each bind keep a recycled row from
            // showing the previous row's items.
            binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.recyclerView.adapter = DiscoverCategoryAdapter(items[position].items)
            // Applies the pending binding at once instead of on the next frame, so the row is
            // correct when it is laid out.
            binding.executePendingBindings()
        }

        override fun getItemCount() = items.size
    }
}

/** The Podcasts page of Discover. */
class DiscoverFragmentPodcasts : DiscoverFragmentStations() {
    /**
     * Only the data sources change; layout and adapters are inherited.
     */
    override val rootItems get() = viewModel.rootPodcasts
    override val isLoading get() = viewModel.podcastIsLoading
}
