/*
 * Full-screen player screen that binds its layout to FullPlayerViewModel through data binding and
 * reacts to that view model's events. User drags on the seek bar go to the view model as
 * milliseconds. While the fragment is started, four separate collectors run: player actions become
 * navigation or a toast, full-player actions open details or a "more" screen, the host activity's
 * media controller is handed to the view model, and window insets reset margins. Progress tracking
 * is started in onStart and stopped in onStop, so it only runs while the screen is visible.
 */
package com.norrelor.android.norrelor.phone.ui.home.fullplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.FragmentFullplayerBinding
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.discover.GO_SCREEN
import com.norrelor.android.norrelor.phone.ui.home.CLICKED_ITEM
import com.norrelor.android.norrelor.phone.ui.home.alarm.CURRENT_STATION
import com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerAction
import com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.player.PlayerAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest

class FullPlayerFragment : BaseFragment() {

    private val viewModel: FullPlayerViewModel by viewModel()
    private lateinit var binding: FragmentFullplayerBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentFullplayerBinding.inflate(inflater, container, false)
        // Binds to the view lifecycle rather than the fragment's, so bound observers stop when the
        // view is destroyed even if the fragment stays on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.podcastSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser check keeps programmatic progress updates from feeding back into
                // seekTo; progress is in seconds, so a drag to 90 seeks to 90000 ms.
                if (fromUser) viewModel.seekTo(TimeUnit.SECONDS.toMillis(progress.toLong()))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // collect suspends until its flow completes, which is why each flow gets its own block
        // instead of sharing one.
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.playerAction.collect {
                Timber.tag("FullPlayerViewModel").d("Collecting from ${viewModel.playerAction}")
                // PremiumRequired also opens the login flow, passing GO_SCREEN so the flow can
                // continue to the premium screen; PlayerAction types not listed here are ignored.
                when (it) {
                    is PlayerAction.LoginRequired -> findNavController().navigate(R.id.navigation_login_flow)
                    is PlayerAction.PremiumRequired -> findNavController().navigate(
                        R.id.navigation_login_flow,
                        bundleOf(GO_SCREEN to R.id.explorePremiumFragment)
                    )
                    is PlayerAction.IntegrationRequired -> findNavController().navigate(R.id.navigation_export_to_playlist)
                    is PlayerAction.DisplayMessage -> handleMessage(it.message)
                    else -> {}
                }
            }
        }

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.fullPlayerAction.collect {
                Timber.tag("FullPlayerViewModel").d("Collecting from ${viewModel.playerAction}")
                when (it){
                    is FullPlayerAction.InfoAction -> handleClick(it.repoItem)
                    is FullPlayerAction.MoreAction -> showMore(it.contentId)
                }
            }
        }

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            (requireActivity() as NewMainActivity).mediaController.collect {
                Timber.tag("FullPlayerViewModel")
                    .d("repeatOnLifecycle mediaController: $it. fragmentId: ${this@FullPlayerFragment}")
                viewModel.setMediaController(it)
            }
        }

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            (activity as? NewMainActivity)?.insets?.collectLatest { insets ->

                // set margin below play button
                val params = binding.playButton.layoutParams as ConstraintLayout.LayoutParams
                // goneBottomMargin only takes effect when the button's bottom constraint target is
                // gone; with a 48 px bottom inset and a dimen resolving to 32 px, the margin
                // becomes 80 px.
                params.goneBottomMargin = insets.windowInsets.bottom +
                        resources.getDimension(R.dimen.huge_margin).toInt()

                // set margin over toolbar
                val toolbarParams =  binding.toolbar.layoutParams as ConstraintLayout.LayoutParams
                // Only the top margin changes, to the status-bar inset plus a small margin; the
                // other three margins are kept.
                toolbarParams.setMargins(
                    toolbarParams.leftMargin,
                    insets.windowInsets.top + resources.getDimension(R.dimen.small_margin).toInt(),
                    toolbarParams.rightMargin,
                    toolbarParams.bottomMargin
                )

                // set margin over podcast UI (such as seekbar)
                val timeRemParams = binding.remTime.layoutParams as ConstraintLayout.LayoutParams
                // Only the bottom margin changes, lifting the remaining-time label above the
                // navigation-bar inset.
                timeRemParams.setMargins(
                    timeRemParams.leftMargin,
                    timeRemParams.topMargin,
                    timeRemParams.rightMargin,
                    insets.windowInsets.bottom + resources.getDimension(R.dimen.between_normal_and_large_margin).toInt()
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A TextView set to marquee only scrolls while it is selected, so selection is set again
        // each time the screen resumes.
        binding.programmeLabel.isSelected = true
    }

    private fun handleMessage(message: String) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
    }

    override fun onStart() {
        super.onStart()
        viewModel.startProgressTracking()
    }

    override fun onStop() {
        // Tracking stops before super.onStop so it ends while the fragment is still formally
        // started.
        viewModel.stopProgressTracking()
        super.onStop()
    }

    private fun handleClick(repoItem: RepoItem) {
        Timber.tag("FullPlayerViewModel").d("handling click for repoItem: ${repoItem.id}")
        // Only the type strings "radio" and "podcast" navigate, each passing the item under
        // CLICKED_ITEM; any other type does nothing.
        when (repoItem.type) {
            "radio" -> findNavController().navigate(
                R.id.action_navigation_fullplayer_to_navigation_details_radio,
                bundleOf(CLICKED_ITEM to repoItem)
            )
            "podcast" -> findNavController().navigate(
                R.id.action_navigation_fullplayer_to_navigation_podcast,
                bundleOf(CLICKED_ITEM to repoItem)
            )
            else -> Unit
        }
    }

    private fun showMore(contentId:String){
        // The content id travels under the CURRENT_STATION key.
        findNavController().navigate(R.id.navigation_more_fullplayer, bundleOf(CURRENT_STATION to contentId))
    }
}
