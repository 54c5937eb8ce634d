/*
 * Lets the user pick a country from every Locale the platform reports, with a search box above the
 * list. Once the view exists, it sizes its window from the screen size minus fixed dp margins,
 * attaches a CountryAdapter and feeds debounced search text into searchCountry. A tap sends the
 * Locale back as the COUNTRY_SELECTED fragment result and dismisses the dialog. The search
 * subscription lives only from onViewCreated to onDestroyView.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jakewharton.rxbinding4.widget.textChangeEvents
import com.norrelor.android.norrelor.databinding.FragmentCountryDialogBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

/** The fragment result, and its key, under which the picked Locale goes back to the screen that showed the dialog. */
const val COUNTRY_SELECTED = "country_selected"

class CountryDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: FragmentCountryDialogBinding

    private var searchDisposable: Disposable? = null

    /**
     * Created once per dialog instance. A selection is sent as the COUNTRY_SELECTED result, then
     * closes the dialog.
     */
    private val adapter: CountryAdapter by lazy {
        CountryAdapter(Locale.getAvailableLocales()) {
            setFragmentResult(COUNTRY_SELECTED, bundleOf(COUNTRY_SELECTED to it))
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCountryDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Width and height are in pixels, taken from dialogSize.
        dialog?.window?.setLayout(dialogSize.first, dialogSize.second)
        binding.countriesList.adapter = adapter

        // skip(1) drops the current-text event RxBinding emits on subscribe; debounce waits 500 ms
        // after the last keystroke and delivers on the main thread, where searchCountry and its
        // diff must run. Errors are only logged.
        searchDisposable = binding.search.textChangeEvents()
            .map { it.text }
            .skip(1)
            .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.searchCountry(it.toString()) }, {
                Timber.e(it)
            })
    }

    override fun onDestroyView() {
        // Disposing here stops text events from reaching a destroyed view; nulling avoids
        // disposing twice.
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The title feature has to be requested before content is set, hence here in
            // onCreateDialog; the transparent background lets the layout's own background and
            // shape show.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Recomputed on each read. For example, with 1080×2400 px bounds and density 2.75, width is
     * 1080 − 132 = 948 and height is 2400 − 687 = 1713, since 250 dp gives 687.5, truncated to
     * 687. API 30+ uses the current window bounds; older versions use the display's real metrics.
     */
    private val dialogSize
        get() =
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bounds = activity?.windowManager?.currentWindowMetrics?.bounds
                val width = (bounds?.right ?: 0) - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics)).toInt()
                val height = (bounds?.bottom ?: 0) - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, resources.displayMetrics)).toInt()

                width to height
            } else {
                val display = activity?.windowManager?.defaultDisplay
                val realMetrics = DisplayMetrics().apply { display?.getRealMetrics(this) }
                val width = realMetrics.widthPixels - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics)).toInt()
                val height = realMetrics.heightPixels - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, resources.displayMetrics)).toInt()
                width to height
            }
}
