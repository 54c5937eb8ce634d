/*
 * Shows the export-to-playlist screen, binding its layout to the injected view model and turning
 * the view model's state and actions into UI effects. The inProgress LiveData shows or hides one
 * reusable, non-cancelable progress dialog. The action flow is collected in a block scoped to the
 * STARTED lifecycle state. Its actions start authorization with the integration manager, show an
 * error dialog, or pop the back stack. The progress dialog belongs to the view and is released in
 * onDestroyView.
 */
package com.norrelor.android.norrelor.phone.ui.settings.export

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManager
import com.norrelor.android.norrelor.databinding.FragmentExportToPlaylistBinding
import com.norrelor.android.norrelor.phone.ui.base.BaseFragment

import org.koin.android.ext.android.inject

class ExportToPlaylistFragment : BaseFragment() {

    private val viewModel: ExportToPlaylistViewModel by inject()

    private val musicServiceIntegrationManager: MusicServiceIntegrationManager by inject()

    /**
     * Created on the first true inProgress value and reused after that; it is null again once the
     * view is destroyed.
     */
    private var progressDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentExportToPlaylistBinding.inflate(layoutInflater, container, false)
        // Lets binding expressions observe the view model's LiveData only for as long as the view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.inProgress.observe(viewLifecycleOwner) { inProgress ->
            if (inProgress) {
                if (progressDialog == null) {
                    progressDialog = AlertDialog.Builder(requireActivity())
                        .setView(ProgressBar(requireActivity()))
                        .setCancelable(false)
                        .create()
                        .apply {
                            // A transparent window background leaves only the spinner visible,
                            // without the dialog frame.
                            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                }
                progressDialog?.show()
            } else {
                progressDialog?.dismiss()
            }
        }
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.action.collect { action ->
                when (action) {
                    is Action.AuthorizationRequested -> {
                        musicServiceIntegrationManager.authorize(requireActivity(), action.service)
                    }
                    is Action.DisplayError -> {
                        displayError()
                    }
                    Action.Finish -> {
                        // Returns to the previous destination instead of navigating forward.
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dismissing first keeps a visible dialog from outliving the view it was shown over.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    /**
     * Each call builds a new dialog, so repeated errors show separate dialogs.
     */
    private fun displayError() {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.integration_error)
            .setPositiveButton(R.string.ok, { dialog, _ -> dialog?.dismiss() })
            .create()
            .show()
    }
}
