/*
 * Shows a searchable list of countries built from the given Locales and sends the tapped one to
 * the listener. The default list keeps only locales that have a non-digit country code and a
 * display name and whose code is not in the filtered set. It keeps one locale per country code and
 * sorts them by display country. searchCountry narrows that default list. setCountries diffs the
 * old and new lists so RecyclerView updates only the rows that changed. Click handlers are
 * attached while a holder's view is in the window and removed when it leaves.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.common.utils.isDigits
import com.norrelor.android.norrelor.databinding.CountryHolderBinding
import java.util.Locale

class CountryAdapter(private val countries: Array<Locale>, private val listener: (Locale) -> Unit) :
    RecyclerView.Adapter<CountryHolder>() {

    /**
     * Region codes compared against Locale.country; a locale whose country is listed here never
     * appears, neither in the default list nor in search results.
     */
    private val filtered = arrayOf(
        "IO",
        "BV",
        "KY",
        "CX",
        "CC",
        "CK",
        "CW",
        "FK",
        "FO",
        "GF",
        "PF",
        "TF",
        "GI",
        "GL",
        "GP",
        "VG",
        "IC",
        "BQ",
        "EA",
        "KM",
        "DG",
        "DJ",
        "GG",
        "AX",
        "UM",
        "TC",
        "TT",
        "TL",
        "ST",
        "SJ",
        "BL",
        "SH",
        "KN",
        "LC",
        "MF",
        "PM",
        "VC",
        "MM",
        "KP",
        "MP",
        "PS",
        "PN",
        "XA",
        "XB",
        "SB",
        "VI",
        "VA",
        "WF",
        "EH",
        "SS",
        "RE",
        "IM",
        "SZ",
        "GY",
        "MQ",
        "YT",
        "MS",
        "NC",
        "NU",
        "NF",
        "SX",
        "DI",
        "ZG",
        "SP",
        "AS",
        "AI",
        "AG",
        "AW",
        "BS",
        "BH",
        "BB",
        "BM",
        "BT",
        "BN",
        "DM",
        "DO",
        "FJ",
        "GM",
        "GD",
        "GU",
        "HT",
        "JM",
        "JE",
        "KI",
        "KW",
        "LS",
        "LR",
        "LI",
        "MO",
        "MH",
        "MN",
        "NR",
        "PG",
        "PW",
        "PR",
        "SM",
        "SC",
        "SL",
        "TK",
        "TO",
        "TM",
        "TV",
        "TW",
        "VU",
        "UZ"
    )

    /**
     * The list on screen; positions from onBindViewHolder and the click handler index into it, so
     * it is only replaced inside setCountries, together with the diff dispatch.
     */
    private var shownCountries: List<Locale> = emptyList()

    /**
     * This must stay below the filtered and shownCountries declarations. Kotlin runs initializers
     * in textual order, so moving it up would read them before they are set.
     */
    init {
        // Because shownCountries starts empty, this first diff reports every default country as an
        // insertion.
        setCountries(getDefaultListOfCountries())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CountryHolder(
            CountryHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onViewAttachedToWindow(holder: CountryHolder) {
        super.onViewAttachedToWindow(holder)
        // The position is read at click time rather than captured at bind time, so the right
        // Locale is sent even after diffs have moved rows; NO_POSITION shows up while a holder is
        // being removed.
        holder.binding.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener(shownCountries[position])
        }
    }

    override fun onViewDetachedFromWindow(holder: CountryHolder) {
        // Clearing the listener keeps a detached, possibly recycled view from firing a click
        // against a stale position.
        holder.binding.root.setOnClickListener(null)
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(holder: CountryHolder, position: Int) =
        holder.bind(shownCountries[position])

    override fun getItemCount(): Int = shownCountries.size

    /**
     * Rows are the same item when the Locale objects are equal, and unchanged when country code,
     * display country and display name all match.
     */
    private inner class countryDiffCallback(
        private val oldList: List<Locale>,
        private val newList: List<Locale>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == (newList[newItemPosition])

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].country == newList[newItemPosition].country
                    && oldList[oldItemPosition].displayCountry == newList[newItemPosition].displayCountry
                    && oldList[oldItemPosition].displayName == newList[newItemPosition].displayName
    }

    /**
     * The diff is computed against the old list before shownCountries is replaced, and dispatched
     * afterwards, so getItemCount and onBindViewHolder already see the new list when RecyclerView
     * applies the changes; calculateDiff runs on the calling thread.
     */
    private fun setCountries(countriesFiltered: List<Locale>) {
        val diffResult =
            DiffUtil.calculateDiff(countryDiffCallback(shownCountries, countriesFiltered))
        shownCountries = countriesFiltered
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Null or empty text restores the full default list; otherwise only display names are matched,
     * ignoring case, so "ger" keeps both Germany and Niger, and a single space keeps only names
     * containing a space.
     */
    fun searchCountry(searchCountry: String?) {
        if (searchCountry.isNullOrEmpty()) {
            setCountries(getDefaultListOfCountries())
        } else {
            setCountries(getDefaultListOfCountries().filter {
                it.displayCountry.contains(searchCountry, true)
            })
        }
    }

    /**
     * Rebuilt on every call. distinctBy keeps the first locale met for each code, so of en_US and
     * es_US only whichever comes first in countries survives; a numeric region such as es_419 is
     * dropped, and so is a language-only locale like "en", whose displayCountry is empty.
     */
    private fun getDefaultListOfCountries() =
        countries.filter {
            !it.country.isDigits() && it.displayCountry.isNotEmpty() && !filtered.contains(it.country)
        }.distinctBy { country -> country.country }.sortedBy { it.displayCountry }
}
