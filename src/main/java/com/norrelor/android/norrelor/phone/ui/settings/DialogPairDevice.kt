/*
 * Shows a title-less pairing dialog with a transparent background where the user types a code. OK
 * passes the text to the settings view model's sendCode. The dialog then watches the view model's
 * finishPair to react to the result. PairingOk and ErrorPair each show a matching toast and close
 * the dialog. Cancel closes it without sending anything.
 */
package com.norrelor.android.norrelor.phone.ui.settings

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.databinding.DialogFragmentPairLayoutBinding
import com.norrelor.android.norrelor.phone.ui.settings.vm.PairingStatus
import com.norrelor.android.norrelor.phone.ui.settings.vm.SettingsFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class  DialogPairDevice : DialogFragment(){

    /**
     * sharedViewModel scopes the view model to the host activity, so the dialog and the settings
     * screen share one pairing state.
     */
    private val viewModel: SettingsFragmentViewModel by sharedViewModel()

    /**
     * This is assigned in onCreateView, and any access before that throws.
     */
    private lateinit var binding: DialogFragmentPairLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentPairLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonCancel.setOnClickListener {
            dismiss()
        }

        binding.buttonOk.setOnClickListener {
            // The raw field text goes through as entered; an empty field sends an empty string.
            viewModel.sendCode(binding.inputCode.text.toString())
        }

        // Tying the observer to viewLifecycleOwner removes it when the dialog's view is destroyed.
        viewModel.finishPair.observe(viewLifecycleOwner){ status ->
            when (status) {
                is PairingStatus.PairingOk -> {
                    Toast.makeText(context, getString(R.string.code_validated), Toast.LENGTH_SHORT).show()
                    dismiss()
                }
                is PairingStatus.ErrorPair -> {
                    Toast.makeText(context, getString(R.string.code_error), Toast.LENGTH_SHORT).show()
                    dismiss()
                }
                // None is the idle state and shows no toast.
                PairingStatus.None -> Unit
            }
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature must be requested before content is set, which is why it happens here,
        // before the view exists.
        dialog.window?.requestFeature(STYLE_NO_TITLE)
        // A transparent window background lets the layout's own background define the dialog's
        // visible shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
