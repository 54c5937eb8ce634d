/*
 * Shows a single playable item passed in through the fragment arguments and wires its favorite,
 * web and play controls to a data-bound RadioDetailsViewModel. While the view is started, three
 * collectors run. The first hands the host activity's media controller to the view model together
 * with the item. The second starts playback through the host when the view model emits a Play
 * action. The third shifts the toolbar below the top window inset.
 */
package com.norrelor.android.norrelor.phone.ui.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.databinding.FragmentRadioDetailsBinding
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment
import com.norrelor.android.norrelor.phone.ui.details.vm.RadioDetailsViewModel
import com.norrelor.android.norrelor.phone.ui.home.CLICKED_ITEM
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class RadioDetailsFragment : BaseFragment() {

    private val viewModel: RadioDetailsViewModel by viewModel()
    private lateinit var binding: FragmentRadioDetailsBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentRadioDetailsBinding.inflate(inflater, container, false)
        // Binding to the view lifecycle lets bound observable data follow the view rather than the
        // fragment instance.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without the argument, the header stays unfilled, the web link is hidden and setPlayable
        // receives null.
        val clickedItem: Playable? = arguments?.getParcelable(CLICKED_ITEM)
        clickedItem?.let {
            handleUI(it)
        }

        binding.favoriteButton.setOnClickListener {
            // The callback passed to clickFavorite opens the login flow.
            viewModel.clickFavorite {
                findNavController().navigate(R.id.navigation_login_flow)
            }
        }

        val webClickItem = clickedItem?.web
        if (webClickItem.isNullOrEmpty()) {
            binding.web.visibility = View.GONE
        } else {
            binding.web.visibility = View.VISIBLE
            binding.web.setOnClickListener {
                // runCatching absorbs failures from startActivity, such as no app handling the
                // URL, so a tap never crashes the screen.
                kotlin.runCatching {
                    val browse = Intent(Intent.ACTION_VIEW, Uri.parse(clickedItem?.web as String))
                    startActivity(browse)
                }
            }
        }

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            (requireActivity() as NewMainActivity).mediaController
                .collect {
                Timber.d("repeatOnLifecycle mediaController: $it")
                // Each controller emission is paired with the same clicked item.
                viewModel.setPlayable(clickedItem, it)
            }
        }

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.action.collect {
                // Any other action type is ignored here.
                if (it is RadioDetailsViewModel.Action.Play) {
                    playRadio(it.playable)
                }
            }
        }

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            (activity as? NewMainActivity)?.insets?.collectLatest { inset ->
                val toolbarConstraintLayout = binding.toolbar.layoutParams as ConstraintLayout.LayoutParams
                // The top margin is the inset top plus small_margin, so an inset of 63px with an
                // 8px margin gives 71px; the other margins are kept.
                toolbarConstraintLayout.setMargins(
                        toolbarConstraintLayout.leftMargin,
                        inset.windowInsets.top +
                                resources.getDimension(R.dimen.small_margin).toInt(),
                        toolbarConstraintLayout.rightMargin,
                        toolbarConstraintLayout.bottomMargin)
            }
        }
    }

    private fun handleUI(clickItem: Playable) {
        binding.toolbar.title = clickItem.name
        // A null image loads the placeholder instead, and RoundedCorners takes its radius in
        // pixels.
        GlideApp.with(this).load(clickItem.image)
                .fallback(R.drawable.placeholder)
                .transform(CenterInside(), RoundedCorners(24))
                .into(binding.mainImg)

        binding.playLabel.text = clickItem.name
        binding.radioDesc.text = clickItem.description
    }

    private fun playRadio(repoItem: Playable) {
        // Once the fragment is detached, activity is null and nothing is played.
        activity?.let { (it as NewMainActivity).startPlayRadio(repoItem) }
    }
}
