/*
 * Declares one observable, nullable Service value that implementing view models must provide.
 */
package com.norrelor.android.norrelor.phone.ui.settings.export

import androidx.lifecycle.LiveData

import com.norrelor.android.norrelor.common.integration.Service

interface SpotifyIntegratorViewModel {
    val integratedMusicService: LiveData<Service?>
}
