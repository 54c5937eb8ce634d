package com.norrelor.android.norrelor.phone.ui.utlis

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.norrelor.android.norrelor.databinding.ViewOrDividerBinding

/** The "or" line between the e-mail form and the Facebook button. */
class OrDividerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        ViewOrDividerBinding.inflate(android.view.LayoutInflater.from(context), this, true)
    }
}
