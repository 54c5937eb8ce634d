package com.norrelor.android.norrelor.phone.ui.settings

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.phone.ui.buildAlertDialog
import com.norrelor.android.norrelor.phone.ui.settings.vm.SettingsFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** Asks before logging out; the settings screen, which shares the view model, closes once it is done. */
class LogOutDialog : DialogFragment() {
    private val viewModel: SettingsFragmentViewModel by sharedViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?) = buildAlertDialog(
        requireContext(), getString(R.string.log_out_question), getString(R.string.ok), { viewModel.logOut() }, getString(R.string.cancel)
    )
}
