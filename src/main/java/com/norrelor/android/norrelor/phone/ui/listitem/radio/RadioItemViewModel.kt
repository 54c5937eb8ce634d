/*
 * Contract for a radio list item: click action, permalink, optional image URL.
 */
package com.norrelor.android.norrelor.phone.ui.listitem.radio

interface RadioItemViewModel {
    fun onClick()
    val permalink: String
    val imageUrl: String?
}
