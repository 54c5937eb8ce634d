/*
 * Backs the settings screen. It copies the profile manager's user into LiveData for premium status
 * and the connected music service, keeps the autoplay switch in step with SharedPreferences, and
 * tracks the content country as a flag drawable. Logout and pair-code requests run as RxJava
 * chains on the IO scheduler and report through single-shot events with postValue. The export
 * button emits a one-off Action on a shared flow. Coroutine work runs in viewModelScope, and the
 * Rx subscriptions are held in fields and disposed in onCleared.
 */
package com.norrelor.android.norrelor.phone.ui.settings.vm

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.ContentLanguageProvider
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.PairCode
import com.norrelor.android.norrelor.common.api.model.User
import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManager
import com.norrelor.android.norrelor.common.integration.Service
import com.norrelor.android.norrelor.common.utils.SingleLiveEvent
import com.norrelor.android.norrelor.common.utils.toFlagDrawable
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.settings.export.SpotifyIntegratorViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.HttpURLConnection
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Also acts as the SpotifyIntegratorViewModel, exposing the connected service through
 * integratedMusicService.
 */
class SettingsFragmentViewModel(
    private val sharedPrefs: SharedPreferences,
    private val norrelorAPI: NorrelorAPI,
    private val tokenManager: TokenManager,
    private val profileManager: ProfileManager,
    private val contentLanguageProvider: ContentLanguageProvider,
    internal val musicServiceIntegrationManager: MusicServiceIntegrationManager
) : ViewModel(), SpotifyIntegratorViewModel {

    /**
     * Holds the latest logout or pair-code subscription. Starting as Disposable.disposed() lets
     * onCleared dispose it even when no request was ever made.
     */
    private var disposableLogout: Disposable = Disposable.disposed()
    private var disposableUser: Disposable = Disposable.disposed()

    val user = MutableLiveData<User?>(null)

    val finishLogout = SingleLiveEvent<Boolean>()
    val finishPair = SingleLiveEvent<PairingStatus>()

    internal val _isPremium = MutableLiveData(false)
    val isPremium: LiveData<Boolean> = _isPremium

    private val _autoplayEnabled = MutableLiveData(false)
    val autoplayEnabled: LiveData<Boolean> = _autoplayEnabled

    /**
     * Starts from the device locale's country and is overwritten once the provider's code arrives
     * or the user picks a country.
     */
    private val _homepageCountry = MutableStateFlow(Locale.getDefault().country)
    /**
     * Sharing starts on the first collector, and circle_badge is the value seen until a mapped
     * flag arrives.
     */
    val homepageCountryImage: StateFlow<Int> = _homepageCountry
        .map(String::toFlagDrawable)
        .stateIn(viewModelScope, SharingStarted.Lazily, R.drawable.circle_badge)

    internal val _integratedMusicService = MutableLiveData<Service?>(null)
    override val integratedMusicService: LiveData<Service?> = _integratedMusicService

    private val _action = MutableSharedFlow<Action>()
    val action: Flow<Action> = _action

    init {
        // provide initial state of switch button. This means:
        // user is premium and it has SharedPreferences boolean SETTINGS_AUTO_PLAY_ENABLED_KEY = true
        _autoplayEnabled.value = profileManager.user.value.premium == true &&
                sharedPrefs.getBoolean(SETTINGS_AUTO_PLAY_ENABLED_KEY, false)

        viewModelScope.launch {
            _homepageCountry.value = contentLanguageProvider.getCountryCode()
        }

        viewModelScope.launch {
            profileManager.user
                .collect {
                    user.value = it
                    // A null premium flag counts as not premium, the same rule the autoplay
                    // default uses.
                    _isPremium.value = it.premium == true
                    // Deezer is checked first, so a user with both flags set reports
                    // Service.Deezer.
                    _integratedMusicService.value = when {
                        it.deezerConnected -> Service.Deezer
                        it.spotifyConnected -> Service.Spotify
                        else -> null
                    }
                }
        }
    }

    /**
     * autoplayCheckChanged uses setValue, so logOut has to be called on the main thread.
     */
    fun logOut() {
        // turn off autoplay before user logs out
        autoplayCheckChanged(false)

        // Logout errors reach the error handler, which posts false to finishLogout. No
        // observeOn is applied, so results arrive off the main thread and use postValue.
        disposableLogout = norrelorAPI.logout()
            .subscribeOn(Schedulers.io())
            .flatMap { tokenManager.createSessionForGuest() }
            .subscribe(
                {
                    finishLogout.postValue(true)
                },
                { throwable: Throwable? ->
                    Timber.e(throwable)
                    finishLogout.postValue(false)
                }
            )
    }

    fun sendCode(code: String) {
        // Reuses disposableLogout so onCleared also disposes the pairing request. A network error
        // is only logged, and finishPair then gets no value.
        disposableLogout = norrelorAPI.sendCode(PairCode(code))
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    finishPair.postValue(PairingStatus.PairingOk)
                } else {
                    finishPair.postValue(PairingStatus.ErrorPair("Error code " + response.code() + " message " + response.message()))
                }
            }, { throwable: Throwable? -> Timber.e(throwable) })
    }

    fun exportToPlaylistClicked() {
        viewModelScope.launch {
            // A connected service takes priority, and the action carries a lambda that revokes
            // that service. Otherwise premium users get ExportToPlaylist and everyone else gets
            // ExplorePremium. The shared flow has no replay, so an action emitted with no
            // collector is lost.
            _action.emit(
                integratedMusicService.value?.let { service ->
                    Action.RevokeExportToPlaylist {
                        musicServiceIntegrationManager.revoke(service)
                    }
                } ?: if (user.value?.premium == true) {
                    Action.ExportToPlaylist
                } else {
                    Action.ExplorePremium
                }
            )
        }
    }

    override fun onCleared() {
        disposableLogout.dispose()
        disposableUser.dispose()
        super.onCleared()
    }

    fun autoplayCheckChanged(isChecked: Boolean) {
        val editor = sharedPrefs.edit()
        editor.putBoolean(SETTINGS_AUTO_PLAY_ENABLED_KEY, isChecked)
        // commit writes synchronously, so the preference is stored before the switch state
        // changes.
        editor.commit()
        _autoplayEnabled.setValue(isChecked)
    }

    fun onContentCountrySelected(selectedLocale: Locale) {
        val countryCode = selectedLocale.country
        // Stores the code through the provider first, then updates the flow so
        // homepageCountryImage maps and emits the new flag.
        contentLanguageProvider.setCountryCode(countryCode)
        _homepageCountry.value = countryCode
    }
}
