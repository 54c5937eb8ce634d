/*
 * Radio item for the favorites header that supplies the RadioItemViewModel permalink and image,
 * and forwards onClick to the given lambda.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.vm

import com.norrelor.android.norrelor.phone.ui.listitem.radio.RadioItemViewModel

class FavoritesRadioItemViewModel(
    override val permalink: String,
    override val imageUrl: String?,
    val clickHandler: () -> Unit
) : RadioItemViewModel {

    override fun onClick() {
        clickHandler.invoke()
    }
}
