package com.norrelor.android.norrelor.phone.ui.utlis

import android.text.InputFilter
import android.text.Spanned

/** Lets through only edits that leave a number from min to max in the field. */
class InputFilterMinMax(private val min: Int, private val max: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val value = result.toIntOrNull()
        return if (value != null && value in min..max) null else ""
    }
}
