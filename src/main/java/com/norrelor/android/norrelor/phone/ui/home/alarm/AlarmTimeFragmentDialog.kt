/*
 * Shows a dialog for choosing an alarm time, the days of the week it applies to and whether it
 * repeats, then hands that choice to AlarmViewModel. The current station comes from the fragment
 * arguments and is given to the view model first. Then the view model's hours, minutes, days and
 * repeat LiveData fill the fields. Each day button toggles its Calendar constant in the daysOfWeek
 * set and swaps its background to match. OK sends the field text, the repeat flag and that set to
 * the view model and closes the dialog.
 */
package com.norrelor.android.norrelor.phone.ui.home.alarm

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.icu.text.DateFormatSymbols
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.databinding.FragmentDialogAlarmBinding
import com.norrelor.android.norrelor.phone.ui.home.alarm.vm.AlarmViewModel
import com.norrelor.android.norrelor.phone.ui.utlis.InputFilterMinMax
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Argument key whose string value is read in onViewCreated and passed to the view model; a missing
 * key yields null.
 */
const val CURRENT_STATION = "current_station"

class AlarmTimeFragmentDialog : DialogFragment() {

    private val viewModel by viewModel<AlarmViewModel>()

    private lateinit var binding: FragmentDialogAlarmBinding

    /**
     * Holds the selected days as Calendar day-of-week constants. mutableSetOf keeps insertion
     * order, so the list sent by setAlarm follows selection order.
     */
    private val daysOfWeek = mutableSetOf<Int>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDialogAlarmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setCurrentStation(arguments?.getString(CURRENT_STATION))
        // LengthFilter caps each field at two characters; InputFilterMinMax runs first in the
        // array.
        binding.hours.filters =
            arrayOf<InputFilter>(
                InputFilterMinMax(0, 23),
                InputFilter.LengthFilter(2)
            )

        binding.minutes.filters =
            arrayOf<InputFilter>(
                InputFilterMinMax(0, 59),
                InputFilter.LengthFilter(2)
            )

        // Values are the java.util.Calendar day-of-week constants
        val dayOfWeekByButton = mapOf(
            binding.monday to Calendar.MONDAY,
            binding.tuesday to Calendar.TUESDAY,
            binding.wednesday to Calendar.WEDNESDAY,
            binding.thursday to Calendar.THURSDAY,
            binding.friday to Calendar.FRIDAY,
            binding.saturday to Calendar.SATURDAY,
            binding.sunday to Calendar.SUNDAY
        )

        // The tag is set before handleDayOfWeek because that method reads the day back by casting
        // the view's tag to Int.
        for (entry in dayOfWeekByButton) {
            entry.key.text = getShortWeekDayName(entry.value)
            entry.key.setOnClickListener {
                it.tag = entry.value
                handleDayOfWeek(it)
            }
        }


        binding.buttonOk.setOnClickListener {
            setAlarm()
        }

        binding.buttonCancel.setOnClickListener {
            dismiss()
        }

        viewModel.hours.observe(viewLifecycleOwner) {
            binding.hours.setText(it)
        }

        viewModel.minutes.observe(viewLifecycleOwner) {
            binding.minutes.setText(it)
        }

        // Each day name from the view model goes through setDay, which toggles that day's button
        // and set entry.
        viewModel.daysOfWeek.observe(viewLifecycleOwner) {
            it.forEach { day ->
                setDay(day)
            }
        }

        viewModel.repeat.observe(viewLifecycleOwner) {
            binding.repeat.isChecked = it
        }
    }

    /**
     * shortWeekdays is indexed by the Calendar constants, so index 0 is unused. For example,
     * Calendar.MONDAY is 2, giving "Mon" in an English locale and then the label "M".
     */
    private fun getShortWeekDayName(index: Int): String {
        return DateFormatSymbols.getInstance().shortWeekdays[index].first().toString()
    }


    /**
     * The title feature is requested here, before the dialog gets its content. The window
     * background is made transparent so only the inflated layout is drawn.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    /**
     * Hours and minutes go as the raw field text; the view model receives strings, not numbers.
     */
    private fun setAlarm(){
        viewModel.setAlarm(binding.hours.text.toString(),
            binding.minutes.text.toString(),
            binding.repeat.isChecked,
            daysOfWeek.toList()
        )
        dismiss()
    }

    /**
     * Maps an upper-case day name to its button and Calendar constant. Any other string throws.
     */
    private fun setDay(day: String) {
        when (day) {
            "SUNDAY" -> {
                binding.sunday.tag = Calendar.SUNDAY
                handleDayOfWeek(binding.sunday)
            }
            "MONDAY" -> {
                binding.monday.tag = Calendar.MONDAY
                handleDayOfWeek(binding.monday)
            }
            "TUESDAY" -> {
                binding.tuesday.tag = Calendar.TUESDAY
                handleDayOfWeek(binding.tuesday)
            }
            "WEDNESDAY" -> {
                binding.wednesday.tag = Calendar.WEDNESDAY
                handleDayOfWeek(binding.wednesday)
            }
            "THURSDAY" -> {
                binding.thursday.tag = Calendar.THURSDAY
                handleDayOfWeek(binding.thursday)
            }
            "FRIDAY" -> {
                binding.friday.tag = Calendar.FRIDAY
                handleDayOfWeek(binding.friday)
            }
            "SATURDAY" -> {
                binding.saturday.tag = Calendar.SATURDAY
                handleDayOfWeek(binding.saturday)
            }
            else -> {
                throw Throwable("Error value month $day")
            }
        }
    }

    /**
     * Toggles membership: a day already in the set is removed and given the inactive badge;
     * otherwise it is added and given the active badge.
     */
    private fun handleDayOfWeek(view: View) {
        val numberDay = view.tag as Int
        if (daysOfWeek.contains(numberDay)) {
            view.setBackgroundResource(R.drawable.circle_badge_not_active)
            daysOfWeek.remove(numberDay)
        } else {
            daysOfWeek.add(numberDay)
            view.setBackgroundResource(R.drawable.circle_badge)
        }
    }

}
