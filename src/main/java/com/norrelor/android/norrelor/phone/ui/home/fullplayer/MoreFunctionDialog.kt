/*
 * Bottom sheet offering alarm and timer options from the full player. onCreateView inflates the
 * binding that onViewCreated then wires. A tap outside the sheet dismisses it. Each option closes
 * this sheet and opens its own dialog, and the alarm dialog also receives the current station.
 */
package com.norrelor.android.norrelor.phone.ui.home.fullplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.databinding.FragmentMoreFunctionDialogBinding
import com.norrelor.android.norrelor.phone.ui.BaseDialogSupportBottomSheetFragment
import com.norrelor.android.norrelor.phone.ui.home.alarm.CURRENT_STATION

class MoreFunctionDialog : BaseDialogSupportBottomSheetFragment() {

    private lateinit var binding: FragmentMoreFunctionDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMoreFunctionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = dialog?.window
        val container = window!!.decorView.findViewById<View>(R.id.touch_outside)
        container.setOnClickListener { dismiss() }
        binding.alarm.setOnClickListener {
            // Popping this sheet first means the next dialog replaces it instead of stacking on
            // top, so going back skips the sheet.
            findNavController().navigateUp()
            // The station comes from this sheet's own arguments. If it is absent, null goes into
            // the bundle under CURRENT_STATION.
            findNavController().navigate(R.id.navigation_alarm_dialog, bundleOf(CURRENT_STATION to arguments?.getString(CURRENT_STATION)))
        }
        binding.timer.setOnClickListener {
            findNavController().navigateUp()
            findNavController().navigate(R.id.navigation_timer_dialog)
        }
    }
}
