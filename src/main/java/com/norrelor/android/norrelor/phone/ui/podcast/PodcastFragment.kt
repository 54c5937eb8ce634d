/*
 * Shows one podcast category: its artwork, name, expandable description, web link, favorite button
 * and an episode list with sorting, playback, download and mark-as-played actions. The fragment
 * reads a Category from its arguments and hands it to PodcastViewModel, then mostly renders the
 * view model's LiveData and Flow emissions into the binding and PodcastAdapter. Download progress
 * takes two hops: work info from PodcastDownloaderManager goes into the view model's
 * checkDownloadStateTable, and the resulting podcastsDownload values come back to update adapter
 * rows. Actions that need an account navigate to the login flow when there is no user id.
 */
package com.norrelor.android.norrelor.phone.ui.podcast

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.offline.PodcastDownloaderManager
import com.norrelor.android.norrelor.common.offline.WorkStateInternal
import com.norrelor.android.norrelor.databinding.FragmentPodcastBinding
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.home.CLICKED_ITEM
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.podcast.vm.PodcastViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PodcastFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, any access before then throws.
     */
    lateinit var binding : FragmentPodcastBinding

    internal val viewModel by viewModel<PodcastViewModel>()

    val norrelorContentRepository: NorrelorContentRepository by inject()
    private val podcastDownloaderManager: PodcastDownloaderManager by inject()
    /**
     * Set to the requested playable just before the storage permission check runs.
     */
    private var playableToDownload: Playable? = null
    internal val profileManager: ProfileManager by inject()

    /**
     * Built lazily on first use, and the instance lives as long as the fragment, so it is reused
     * if the view is recreated. The three callbacks start playback, request a download and mark an
     * episode as played.
     */
    private val adapter by lazy {
        PodcastAdapter(
                { viewModel.startPlayPodcast(it) },
                { viewModel.downloadIfUserLogIn(it) },
                {
                    // A null user id means nobody is logged in, so marking as played sends the
                    // user to the login flow instead.
                    when (profileManager.user.value.id) {
                        null -> findNavController().navigate(R.id.navigation_login_flow)
                        else -> viewModel.markAsPlayed(it)
                    }
                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPodcastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.podcastList.adapter = adapter
        observePodcastsDownloadManagerProgress()
        observePodcastsDownloadProgress()
        arguments?.let {
            // If arguments exist but hold no CLICKED_ITEM, the !! throws; if there are no
            // arguments at all, the block is skipped and no category is loaded.
            val categoryItem = it.getParcelable<Category>(CLICKED_ITEM)!!
            viewModel.setPodcasts(categoryItem)
            binding.toolbar.title = categoryItem.name
            setNewPlayableContent(categoryItem)
        }

        // Observe for View operations
        repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            // Collection stops whenever the view drops below RESUMED and restarts on resume. The
            // cast means a host other than NewMainActivity throws ClassCastException.
            viewModel.itemPlayRequested.collect { playable ->
                activity?.let {
                    (it as NewMainActivity).startPlayRadio(playable)
                }
            }
        }

        viewModel.favoriteStatus.observe(viewLifecycleOwner) {
            binding.favoriteButton.setImageResource(it)
        }

        viewModel.podcastList.observe(viewLifecycleOwner) {
            adapter.setItems(it)
            // Sorting is reapplied after each new list; a null sortStateDefault counts as false.
            adapter.sortItems(viewModel.sortStateDefault.value == true)
            // The progress indicator stays visible for as long as the list is empty, so an empty
            // category keeps showing it.
            binding.listProgress.isVisible = it.isEmpty()
        }

        viewModel.downloadPodcast.observe(viewLifecycleOwner) {
            // An error only shows a toast; otherwise the download is queued only after storage
            // permission is granted.
            if (it.podcastDownloadError) {
                Toast.makeText(context, R.string.podcast_download_error_msg, Toast.LENGTH_SHORT).show()
            } else {
                playableToDownload = it
                launchTaskIfPermissionGranted {
                    viewModel.enqueueDownload(it)
                }
            }
        }

        viewModel.redirectToLogin.observe(viewLifecycleOwner) {
            when (it) {
                // createAccount is given the navigation as a callback; false or null values do
                // nothing.
                true -> viewModel.createAccount {
                    findNavController().navigate(R.id.navigation_login_flow)
                }
                else -> Unit
            }
        }

        viewModel.sortStateDefault.observe(viewLifecycleOwner) {
            adapter.sortItems(it)
        }

        viewModel.sortType.observe(viewLifecycleOwner) {
            adapter.setSortType(it)
            // Only 1 (A–Z label) and 0 (date label) change the text; any other value leaves the
            // label as it was.
            when (it) {
                1 -> binding.sortType.text = getString(R.string.a_z)
                0 -> binding.sortType.text = getString(R.string.date)
            }
        }

        viewModel.currentlyPlaying.observe(viewLifecycleOwner) {
        }

        // Button Triggers
        binding.more.tag = false
        binding.more.setOnClickListener { handleClickDesc() }
        binding.web.setOnClickListener {
            // The tag holds the category's web link from setNewPlayableContent. A null tag does
            // nothing, and runCatching swallows failures such as a bad cast or no app that can
            // open the URL.
            it.tag?.let { link ->
                runCatching {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link as String))
                    startActivity(intent)
                }
            }
        }

        binding.favoriteButton.tag = R.drawable.ic_favorites_empty
        binding.favoriteButton.setOnClickListener {
            viewModel.clickFavorite{findNavController().navigate(R.id.navigation_login_flow)}
        }

        binding.sort.setOnClickListener { viewModel.sortToggle() }

        binding.sortType.setOnClickListener { viewModel.sortTypeToggle() }

        // collectLatest cancels an unfinished update when new insets arrive. For example, a top
        // inset of 63 px plus a small_margin of 8.5 px gives a 71 px toolbar margin, because toInt
        // truncates the margin to 8 before the addition. The list's bottom padding is the insets'
        // bottom plus that same margin.
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            (activity as? NewMainActivity)?.insets?.collectLatest {
                val layoutParams = binding.toolbar.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(layoutParams.leftMargin, it.windowInsets.top + resources.getDimension(R.dimen.small_margin)
                    .toInt(), layoutParams.rightMargin, layoutParams.bottomMargin)

                binding.podcastList.setPadding(binding.podcastList.paddingLeft, binding.podcastList.paddingTop,
                    binding.podcastList.paddingRight, it.bottom + resources.getDimension(R.dimen.small_margin)
                        .toInt())
            }
        }
    }

    private fun observePodcastsDownloadManagerProgress() {
        // Each work-info update goes only to the view model; the adapter changes only through
        // podcastsDownload below.
        podcastDownloaderManager.observePodcastsDownloadProgress().observe(viewLifecycleOwner) { workInfo ->
            viewModel.checkDownloadStateTable(workInfo)
        }
    }

    private fun observePodcastsDownloadProgress() {
        viewModel.podcastsDownload.observe(viewLifecycleOwner) { download ->
            when (download.internalState) {
                WorkStateInternal.STARTED, WorkStateInternal.IN_PROGRESS ->
                    adapter.updateProgress(download.name to download.progress)
                WorkStateInternal.FINISHED ->
                    adapter.updateProgress(download.name to 100)
                WorkStateInternal.NONE ->
                    adapter.updateProgress(download.name to 0)
                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before the view goes away; the adapter object itself is kept and reattached if
        // the view is recreated.
        adapter.onCleared()
        super.onDestroyView()
    }

    private fun handleClickDesc() {
        // Expanded means no line limit and a "less" label; collapsed means three lines and a
        // "more" label.
        if (binding.more.tag as Boolean) {
            binding.podcastDesc.maxLines = 3
            binding.more.text = getString(R.string.more)
            binding.more.tag = false
        } else {
            binding.podcastDesc.maxLines = Integer.MAX_VALUE
            binding.more.text = getString(R.string.less)
            binding.more.tag = true
        }
    }

    private fun setNewPlayableContent(categoryItem: Category) {
        // The fallback image is shown when the category image is null. CenterInside is applied
        // before 24 px rounded corners.
        val requestBuilder = GlideApp
            .with(binding.podcastImg)
            .load(categoryItem.image)
            .fallback(R.drawable.placeholder)
            .transform(CenterInside(), RoundedCorners(24))
        requestBuilder.into(binding.podcastImg)
        binding.podcastInfo.text = categoryItem.name
        // A null description shows as empty text.
        binding.podcastDesc.text = categoryItem.description ?: ""
        binding.web.tag = categoryItem.web
    }

    // Runs the task only once the storage write permission is granted
    private fun launchTaskIfPermissionGranted(task: () -> Unit) {
        // A denied permission ends silently; only errors raised by the request itself are logged.
        RxPermissions(this)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(
                {if (it) task() },
                { Timber.e(it) }
            )
    }

}
