/*
 * Binds one Locale to a row: its display country as text and the flag for its country code, loaded
 * through Glide.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.common.utils.toFlagDrawable
import com.norrelor.android.norrelor.databinding.CountryHolderBinding
import java.util.Locale

class CountryHolder(val binding: CountryHolderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(locale: Locale) {
        with(binding) {
            countryName.text = locale.displayCountry
            // Glide is tied to the image view, so a recycled row's earlier load is replaced by
            // this one.
            GlideApp.with(flagImg).load(locale.country.toFlagDrawable()).into(flagImg)
        }
    }
}
