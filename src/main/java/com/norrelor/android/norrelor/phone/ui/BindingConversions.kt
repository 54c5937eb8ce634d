/*
 * Data-binding helpers: the conversion maps an IntegrationState to an export icon drawable id, and
 * the adapter applies that Int as a background resource.
 */
package com.norrelor.android.norrelor.phone.ui

import android.view.View

import androidx.databinding.BindingAdapter
import androidx.databinding.BindingConversion

import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.phone.ui.player.IntegrationState

@BindingAdapter("android:background")
fun setImageResource(imageView: View, drawableResource: Int) {
    imageView.setBackgroundResource(drawableResource)
}

@BindingConversion
fun integrationStateToDrawable(state: IntegrationState) = when (state) {
    IntegrationState.NotIntegrated -> {
        R.drawable.ic_generic_export
    }
    IntegrationState.Spotify -> {
        R.drawable.ic_spotify_export
    }
    IntegrationState.Deezer -> {
        R.drawable.ic_deezer_export
    }
}
