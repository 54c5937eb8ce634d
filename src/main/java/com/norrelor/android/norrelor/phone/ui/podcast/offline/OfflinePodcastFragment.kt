/*
 * Shows the user's downloaded podcasts and switches the screen between a loading state, a sign-up
 * prompt, an empty placeholder and the filled list, based on the login status the view model
 * emits. Download work progress comes from the downloader manager with cancelled work removed. It
 * passes to the view model, which publishes per-podcast progress that is then pushed into the
 * adapter. Play, delete and clear-all run only after the storage write permission request comes
 * back granted. The host activity's insets move the container, the clear-all button and the list
 * padding, and banner ads are attached only in the logged-in, non-empty state.
 */
package com.norrelor.android.norrelor.phone.ui.podcast.offline

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.work.WorkInfo
import com.norrelor.android.ads.visual.VisualAdManager
import com.norrelor.android.ads.visual.madvertise.Advertisement
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.offline.PodcastDownloaderManager
import com.norrelor.android.norrelor.common.offline.WorkStateInternal
import com.norrelor.android.norrelor.databinding.FragmentPodcastOfflineBinding
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.discover.TAB_NUMBER
import com.norrelor.android.norrelor.phone.ui.favorites.vm.LoginInStatus
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.podcast.offline.vm.OfflinePodcastViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class OfflinePodcastFragment : BaseFragment() {

    private val viewModel: OfflinePodcastViewModel by viewModel()
    private val podcastDownloaderManager: PodcastDownloaderManager by inject()
    private val visualAdManager: VisualAdManager by inject()
    /**
     * Assigned in onCreateView and read by every observer below, so nothing may touch it before
     * the view exists.
     */
    private lateinit var binding: FragmentPodcastOfflineBinding

    /**
     * A playable flagged with a download error only shows a toast. Any other playable goes through
     * the permission request before the view model is asked to play it.
     */
    private fun tryToPlay(playable: Playable) {
        if (playable.podcastDownloadError) {
            Toast.makeText(context, R.string.podcast_download_error_msg, Toast.LENGTH_SHORT).show()
        } else {
            launchTaskIfPermissionGranted { viewModel.playIfPossible(playable) }
        }
    }

    /**
     * Built on first access in onViewCreated and then kept for the fragment instance, so a
     * recreated view gets the same adapter back. That is why onDestroyView clears it instead of
     * dropping it. Delete and played callbacks pass only the item id to the view model.
     */
    private val adapter: OfflinePodcastAdapter by lazy {
        OfflinePodcastAdapter(
            playListener = ::tryToPlay,
            deleteListener = {
                launchTaskIfPermissionGranted { viewModel.deleteDownloadedPodcast(it.id) }
            },
            podcastPlayedListener = { viewModel.tryToMarkAsPlayed(it.id) },
            goToPodcastsListener = {}
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentPodcastOfflineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before the observers start, so the first list or progress
        // emission already has a target.
        binding.offlinePodcastList.adapter = adapter

        observeCreateAccountClick()

        observePodcastsDownloadManagerProgress()
        observePodcastsDownloadProgress()
        observeUserLoginState()
        observeOfflinePlay()
        observeExplorePodcastsClick()
        observeClearAllClick()

        // Each emitted list replaces the adapter's items wholesale.
        viewModel.downloadedPodcasts.observe(viewLifecycleOwner) { list ->
            adapter.setItems(list)
        }

        // If the activity is not a NewMainActivity, the safe cast yields null and no inset
        // handling happens at all. collectLatest abandons an unfinished handler when newer insets
        // arrive.
        repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            (activity as? NewMainActivity)?.insets?.collectLatest { insets ->
                (binding.container.layoutParams as FrameLayout.LayoutParams).apply {
                    // Only the top margin changes, so the content starts below the top inset and
                    // keeps its other margins. The cast assumes the container sits in a
                    // FrameLayout.
                    setMargins(
                        leftMargin,
                        insets.top,
                        rightMargin,
                        bottomMargin
                    )
                }

                (binding.clearAllButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Lifts the clear-all button above the bottom inset. For example, an inset of
                    // 48px plus a small_margin of 8px gives a bottom margin of 56px.
                    setMargins(
                        leftMargin,
                        topMargin,
                        rightMargin,
                        insets.bottom + resources.getDimension(R.dimen.small_margin).toInt()
                    )
                }

                // Posted so the button's height is read after layout. The padding is inset plus
                // button height plus small_margin, for example 48 + 120 + 8 = 176px, which lets
                // the last row scroll clear of the button.
                binding.root.post {
                    binding.offlinePodcastList.setPadding(
                        binding.offlinePodcastList.paddingLeft,
                        binding.offlinePodcastList.paddingTop,
                        binding.offlinePodcastList.paddingRight,
                        insets.bottom + binding.clearAllButton.height + resources.getDimension(R.dimen.small_margin).toInt()
                    )
                }
            }
        }

        // A corner ad is requested each time the view is created.
        visualAdManager.loadCornerAd(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another destination such as the login flow
        // checks the session again.
        viewModel.startSessionCheck()
    }

    override fun onPause() {
        // Ad views are dropped and the container hidden on each pause. It shows again only when
        // the ad collector in the LOGGED_NOT_EMPTY branch adds a view.
        binding.adsContainer.removeAllViews()
        binding.adsContainer.isVisible = false
        super.onPause()
    }

    override fun onDestroyView() {
        // The adapter outlives the view because it is a lazy field, so its own cleanup runs here
        // before the view is torn down.
        adapter.onCleared()
        super.onDestroyView()
    }

    private fun observeClearAllClick() {
        binding.clearAllButton.setOnClickListener {
            // Permission is requested before the confirmation dialog, so deleting everything is
            // offered only once it is granted.
            launchTaskIfPermissionGranted { showDeleteAllDialog() }
        }
    }

    private fun showDeleteAllDialog() {
        // Only the positive button deletes anything. Cancel just dismisses the dialog.
        AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
            .setTitle(R.string.delete_all_downolads)
            .setMessage(R.string.this_action_will_delete)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.deleteAllDownloadedPodcast()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->

            }
            .create()
            .show()
    }

    private fun observeExplorePodcastsClick() {
        binding.exploreButton.setOnClickListener {
            // Passes tab index 1 under TAB_NUMBER to the discover destination.
            findNavController().navigate(
                R.id.action_navigation_offline_to_navigation_discover,
                bundleOf(TAB_NUMBER to 1)
            )
        }
    }

    private fun observeCreateAccountClick() {
        binding.createAccountButton.setOnClickListener {
            // Navigation sits inside the callback handed to the view model, so it happens only if
            // the view model invokes that callback.
            viewModel.createAccount {
                findNavController().navigate(R.id.navigation_login_flow)
            }
        }
    }

    private fun observeOfflinePlay() {
        // A null activity, for example after detaching, skips playback through the nullable cast.
        viewModel.offlinePlay.observe(viewLifecycleOwner) {
            (activity as NewMainActivity?)?.startPlayRadio(it)
        }
        viewModel.offlinePlayExceptionMsg.observe(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeUserLoginState() {
        // Each branch sets most view visibilities explicitly, so the screen does not depend on
        // which state came before.
        viewModel.accountLoginStatus.observe(viewLifecycleOwner) { loginState ->
            when (loginState) {
                LoginInStatus.LOGGED_NOT_EMPTY -> {
                    binding.offlinePodcastList.isVisible = true
                    binding.titleOfflinePodcasts.isVisible = true
                    binding.createAccountButton.isVisible = false
                    binding.exploreButton.isVisible = false
                    binding.textDesc.isVisible = false
                    binding.placeholderVisibilityUser.isVisible = false
                    binding.icHeadphones.isVisible = false
                    binding.progress.isVisible = false
                    binding.offlineLabel.isVisible = false
                    binding.textDescAccountSecond.isVisible = false
                    binding.clearAllButton.isVisible = true

                    // Ad views are collected while the view is at least STARTED. Null emissions
                    // are skipped.
                    repeatOnLifecycleState(Lifecycle.State.STARTED) {
                        visualAdManager.ad.collectLatest { view ->
                            view ?: return@collectLatest
                            view.apply {
                                // An ad tagged Advertisement.NONE hides the container. A real ad
                                // is first detached from any previous parent, because addView
                                // fails for a view that already has one.
                                if (tag == Advertisement.NONE) {
                                    binding.adsContainer.isVisible = false
                                } else {
                                    (parent as ViewGroup?)?.removeView(view)

                                    binding.adsContainer.run {
                                        removeAllViews()
                                        addView(view)
                                        isVisible = true
                                    }
                                }
                            }
                        }
                    }
                    // A banner is requested every time this state is emitted.
                    visualAdManager.loadBanner(requireActivity())
                }
                LoginInStatus.LOGGED_EMPTY -> {
                    binding.offlinePodcastList.isVisible = false
                    binding.adsContainer.isVisible = false
                    binding.titleOfflinePodcasts.isVisible = false
                    binding.progress.isVisible = false
                    binding.createAccountButton.isVisible = false
                    binding.exploreButton.isVisible = true
                    binding.icHeadphones.isVisible = true
                    binding.offlineLabel.isVisible = true
                    binding.textDesc.isVisible = true
                    binding.placeholderVisibilityUser.isVisible = true
                    binding.textDescAccountSecond.isVisible = false
                    // INVISIBLE rather than GONE keeps the button laid out, so the height read in
                    // the inset padding step stays nonzero.
                    binding.clearAllButton.visibility = View.INVISIBLE
                }
                LoginInStatus.NOT_LOGGED -> {
                    binding.offlinePodcastList.isVisible = false
                    binding.titleOfflinePodcasts.isVisible = false
                    binding.adsContainer.isVisible = false
                    binding.createAccountButton.isVisible = true
                    binding.exploreButton.isVisible = false
                    binding.icHeadphones.isVisible = true
                    binding.offlineLabel.isVisible = true
                    binding.textDesc.isVisible = true
                    binding.textDescAccountSecond.isVisible = true
                    binding.progress.isVisible = false
                    binding.placeholderVisibilityUser.isVisible = false
                    binding.clearAllButton.visibility = View.INVISIBLE
                }
                // NONE is the loading state: only the progress indicator is shown.
                LoginInStatus.NONE -> {
                    binding.offlinePodcastList.isVisible = false
                    binding.adsContainer.isVisible = false
                    binding.titleOfflinePodcasts.isVisible = false
                    binding.progress.isVisible = true
                    binding.createAccountButton.isVisible = false
                    binding.exploreButton.isVisible = false
                    binding.icHeadphones.isVisible = false
                    binding.offlineLabel.isVisible = false
                    binding.textDesc.isVisible = false
                    binding.placeholderVisibilityUser.isVisible = false
                    binding.textDescAccountSecond.isVisible = false
                    binding.clearAllButton.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun observePodcastsDownloadManagerProgress() {
        // Cancelled work is filtered out before the view model rebuilds its download state table.
        // It receives a new mutable copy of the list.
        podcastDownloaderManager.observePodcastsDownloadProgress().observe(viewLifecycleOwner, {
            it.filter { it.workerState != WorkInfo.State.CANCELLED }.toMutableList().run {
                viewModel.checkDownloadStateTable(this)
            }
        })
    }

    private fun observePodcastsDownloadProgress() {
        viewModel.podcastsDownload.observe(viewLifecycleOwner, {
            Timber.d("update progress")
            // STARTED and IN_PROGRESS pass the reported progress on. FINISHED forces 100 and NONE
            // forces 0 whatever was reported, so a finished item reporting 97 shows 100. The
            // Triple holds name, percent and full file size, and a null state changes nothing.
            when (it.internalState) {
                WorkStateInternal.STARTED -> {
                    adapter.updateProgress(Triple(it.name, it.progress, it.offlineFullFileSize))
                }
                WorkStateInternal.FINISHED -> {
                    adapter.updateProgress(Triple(it.name, 100, it.offlineFullFileSize))
                }
                WorkStateInternal.IN_PROGRESS -> {
                    adapter.updateProgress(Triple(it.name, it.progress, it.offlineFullFileSize))
                }
                WorkStateInternal.NONE -> {
                    adapter.updateProgress(Triple(it.name, 0, it.offlineFullFileSize))
                }
                null -> Unit
            }
        })
    }

    /**
     * A new permission request is made on every call. The task runs only when the emitted result
     * is true; a denial shows a toast, and an error in the request is only logged.
     */
    private fun launchTaskIfPermissionGranted(task: () -> Unit) {
        RxPermissions(this@OfflinePodcastFragment)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe({
                if (it) {
                    task()
                } else {
                    Toast.makeText(context, R.string.grant_permission, Toast.LENGTH_SHORT).show()
                }
            }, {
                Timber.e(it)
            })
    }
}
