/*
 * OK passes both fields as raw text to TimerViewModel.setTimer, and the dialog then waits on
 * timeLiveData. Only a positive duration starts TimerService with it under TIMER_DURATION and
 * closes the dialog. Cancel only dismisses the dialog.
 */
package com.norrelor.android.norrelor.phone.ui.home.timer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.norrelor.android.norrelor.common.alarm.TimerService
import com.norrelor.android.norrelor.common.media.TIMER_DURATION
import com.norrelor.android.norrelor.databinding.FragmentTimerDialogBinding
import com.norrelor.android.norrelor.phone.ui.home.timer.vm.TimerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sleep timer: the time typed in starts TimerService, which pauses playback when it runs out.
 */
class TimerDialog : DialogFragment() {

    /**
     * Koin supplies a view model scoped to this dialog, so it survives rotation.
     */
    private val viewModel by viewModel<TimerViewModel>()

    private lateinit var binding: FragmentTimerDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTimerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonOk.setOnClickListener {
            viewModel.setTimer(binding.hours.text.toString(), binding.minutes.text.toString())
        }
        binding.buttonCancel.setOnClickListener { dismiss() }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A zero or
        // negative duration leaves the dialog open.
        viewModel.timeLiveData.observe(viewLifecycleOwner) { duration ->
            if (duration > 0) {
                // startForegroundService lets the service run from Android 8 on, and the service
                // must then call startForeground promptly.
                ContextCompat.startForegroundService(requireContext(),
                    Intent(requireContext(), TimerService::class.java).putExtra(TIMER_DURATION, duration))
                dismiss()
            }
        }
    }
}
