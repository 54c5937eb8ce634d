/*
 * Base bottom-sheet dialog fragment that applies the app's sheet styling. Once the dialog is
 * shown, it captures the sheet container and sets the peek height to the device screen height, so
 * the collapsed state already spans the display. The dialog is built with getTheme(), which
 * returns BottomSheetDialogTheme rather than the style passed to setStyle.
 */
package com.norrelor.android.norrelor.phone.ui

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norrelor.android.norrelor.R

abstract class BaseDialogSupportBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Stays null until the show listener runs, then holds the design_bottom_sheet container.
     */
    var bottomSheetView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        bottomSheetDialog.setOnShowListener { dialog ->
            bottomSheetView = (dialog as BottomSheetDialog)
                .findViewById(R.id.design_bottom_sheet)
            // The !! requires the dialog layout to contain design_bottom_sheet; without it this
            // throws when the dialog is shown.
            val behavior = BottomSheetBehavior.from(bottomSheetView!!)
            // Takes the whole device display height, not the window's, so on a 2400-pixel-tall
            // screen the peek height is 2400.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            behavior.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {}
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                }
            )
        }
        return bottomSheetDialog
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme
}
