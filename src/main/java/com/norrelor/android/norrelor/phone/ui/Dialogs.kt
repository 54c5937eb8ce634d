/*
 * Builds an unshown two-button dialog from a custom binding layout. The caller must call show().
 * The positive button runs the given action and then dismisses the dialog; the negative button
 * only dismisses it.
 */
package com.norrelor.android.norrelor.phone.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window

import androidx.appcompat.app.AlertDialog

import com.norrelor.android.norrelor.databinding.DialogFragmentLayoutBinding

fun buildAlertDialog(
    context: Context,
    message: String,
    positiveButtonLabel: String,
    positiveButtonAction: () -> Unit,
    negativeButtonLabel: String
): AlertDialog {
    val binding = DialogFragmentLayoutBinding.inflate(LayoutInflater.from(context), null, false)
    binding.messageDialog.text = message
    binding.buttonOk.text = positiveButtonLabel
    binding.buttonCancel.text = negativeButtonLabel
    // The dialog is created before the listeners are attached because both click handlers close
    // over it.
    val dialog = AlertDialog.Builder(context)
        .setView(binding.root)
        .create()
    binding.buttonOk.setOnClickListener {
        positiveButtonAction()
        dialog.dismiss()
    }
    binding.buttonCancel.setOnClickListener {
        dialog.dismiss()
    }
    // Removes the title bar and makes the window background transparent, so only the inflated
    // layout's own drawing is visible.
    dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return dialog
}
