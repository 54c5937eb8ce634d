package com.norrelor.android.norrelor.phone.ui.home.timer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.norrelor.android.norrelor.common.alarm.TimerService
import com.norrelor.android.norrelor.databinding.FragmentTimerDialogBinding
import com.norrelor.android.norrelor.phone.ui.home.timer.vm.TimerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The sleep timer: hours and minutes; OK starts the timer service with that duration. */
class TimerDialog : DialogFragment() {
    private val viewModel: TimerViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentTimerDialogBinding.inflate(inflater, container, false).apply {
            buttonCancel.setOnClickListener { dismiss() }
            buttonOk.setOnClickListener {
                viewModel.setTimer(hours.text.toString(), minutes.text.toString())
                dismiss()
            }
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.timeLiveData.observe(viewLifecycleOwner) {
            if (it > 0) requireContext().startService(Intent(requireContext(), TimerService::class.java).putExtra("timer_duration", it))
        }
    }
}
