/*
 * Drives the discover screen. It keeps the selected country in a StateFlow fed from
 * SharedPreferences, and rootStations and rootPodcasts rebuild their row trees whenever that
 * country changes. Each load fetches the root categories and loads every category's content in
 * parallel. It then maps the results into sorted row and item view models wired to two click
 * handlers. Those handlers turn clicks into Premium or Redirect actions on a shared event flow,
 * gated on the profile's premium flag, while checkSession mirrors the token manager's session
 * status into LiveData.
 */
package com.norrelor.android.norrelor.phone.ui.discover.vm

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.api.model.dto.Content
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.discover.DiscoverPodcastsUseCase
import com.norrelor.android.norrelor.phone.ui.discover.DiscoverRadiosUseCase
import com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel
import com.norrelor.android.norrelor.phone.ui.discover.root.DiscoverRootItemViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Preference key for the chosen country's language tag. readCountry reads it, onCountrySelected
 * writes it and onSharedPreferenceChanged watches it.
 */
const val COUNTRY = "country"

class DiscoverViewModel(
    private val sharedPreferences: SharedPreferences,
    private val tokenManager: TokenManager,
    private val profileManager: ProfileManager,
    private val radiosUseCase: DiscoverRadiosUseCase,
    private val podcastsUseCase: DiscoverPodcastsUseCase
) : ViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the checkSession subscription until onCleared.
     */
    private var disposable = CompositeDisposable()

    /**
     * First is whether the session is usable, and second is a message that is empty on success.
     */
    val sessionStatus = MutableLiveData<Pair<Boolean, String>>()
    /**
     * Starts at the device locale and is replaced in init by the stored value, so the flows below
     * see the stored country when first collected.
     */
    private val _selectedCountry =
        MutableStateFlow(Locale.getDefault())
    val selectedCountry: StateFlow<Locale> = _selectedCountry

    /**
     * Has no replay and no buffer: emit waits for the current collectors, and an event emitted
     * while nothing collects is lost.
     */
    private val _itemClickEvent =
        MutableSharedFlow<Action>()
    val itemClickEvent: SharedFlow<Action> = _itemClickEvent

    /**
     * Shared by every child item of both trees. Only a premium category item clicked by a
     * non-premium user yields Premium, and a null premium flag counts as non-premium because of
     * the != true test. Example: isPremium true with premium null gives Premium, while the same
     * item with premium true gives Redirect of its content.
     */
    private val categoryItemClickHandler: (DiscoverCategoryItemViewModel) -> Unit =
        {childViewModel ->
            viewModelScope.launch {
                _itemClickEvent.emit(
                    if (
                        childViewModel is DiscoverCategoryItemViewModel.CategoryItemViewModel
                        && childViewModel.isPremium
                        && profileManager.user.value.premium != true
                    ) {
                        Action.Premium
                    } else {
                        Action.Redirect(childViewModel.content)
                    }
                )
            }
    }

    /**
     * Applies the same rule to whole rows, gated on premiumVisible, which only station rows can
     * set.
     */
    private val rootItemClickHandler: (DiscoverRootItemViewModel) ->
    Unit = {childViewModel ->
        viewModelScope.launch {
            _itemClickEvent.emit(
                if (childViewModel.premiumVisible && profileManager.user.value.premium != true) {
                    Action.Premium
                } else {
                    Action.Redirect(childViewModel.content)
                }
            )
        }
    }



    /**
     * Property initializers and init blocks run in text order, so this block must stay below
     * _selectedCountry, which readCountry writes.
     */
    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        readCountry()
    }

    /**
     * True from the start of a station tree load until every category's content has arrived.
     */
    private val _radioIsLoading = MutableStateFlow(false)
    val radioIsLoading: StateFlow<Boolean> = _radioIsLoading



    /**
     * A cold flow: each collector reruns the load for every country it receives, and StateFlow
     * skips a Locale equal to the current one. The root call takes the lowercase region code, so a
     * stored tag fr-FR gives "fr".
     */
    val rootStations: Flow<List<DiscoverRootItemViewModel>> = selectedCountry.map { country ->
        _radioIsLoading.value = true
        val tree = radiosUseCase.getRoot(country.country.lowercase())

        // Equivalent to Promise.all() - wait for all coroutines to complete
        val items = tree
            .map { category ->
                viewModelScope.async {
                    Timber.tag("Discover").d("Loading category: ${category.permalink}")
                    category.permalink to radiosUseCase.loadCategoryContent(category.permalink)
                }
            }
            .awaitAll()

        _radioIsLoading.value = false
        // Items in each row are sorted by order. Rows left empty after dropping unknown types are
        // removed, and the remaining rows are sorted by order.
        tree.map {rootCategory ->
            rootCategory as Content.Category
            DiscoverRootItemViewModel(
                order = rootCategory.order, title = rootCategory.name,
                items = items.find { it.first == rootCategory.permalink }!!
                    .second
                    .mapNotNull { discoverItem->
                        when(discoverItem){
                            is Content.Category -> {
                                // Child categories are premium when their root's permalink ends
                                // with radios/music or radios/music_hq_premium. For example, a
                                // root ending in radios/music marks all its child categories
                                // premium, and premiumVisible below uses the same test for the
                                // row.
                                DiscoverCategoryItemViewModel.CategoryItemViewModel(
                                    permalink = discoverItem.permalink,
                                    order = discoverItem.order,
                                    title = discoverItem.name,
                                    imageUrl = discoverItem.logo,
                                    isPremium = listOf(
                                        "radios/music",
                                        "radios/music_hq_premium"
                                    ).any { rootCategory.permalink.endsWith(it) },
                                    itemClickHandler = categoryItemClickHandler,
                                    content = discoverItem
                                )
                            }
                            is Content.Radio -> {
                                DiscoverCategoryItemViewModel.RadioItemViewModel(
                                    permalink = discoverItem.permalink,
                                    order = discoverItem.order,
                                    imageUrl = discoverItem.logo,
                                    itemClickHandler = categoryItemClickHandler,
                                    content = discoverItem
                                )
                            }
                            else ->{
                                // Any other content type, including a podcast, is logged here, and
                                // returning null lets mapNotNull drop it from the row.
                                Timber.tag("DiscoverV2")
                                    .w("Unknown item type returned for radio discover: ${discoverItem.permalink}")
                                null
                            }
                        }
                    }.sortedBy { it.order },
                itemClickHandler = rootItemClickHandler,
                content = rootCategory,
                premiumVisible = listOf("radios/music", "radios/music_hq_premium").any { rootCategory.permalink.endsWith(it)}
            )
        }.filter { it.items.isNotEmpty() }.sortedBy { it.order }
    }

    /**
     * Follows the same lifecycle as radioIsLoading, for the podcast tree.
     */
    private val _podcastIsLoading = MutableStateFlow(false)
    val podcastIsLoading: StateFlow<Boolean> = _podcastIsLoading

    /**
     * Mirrors rootStations but calls the podcast use case, and it keeps Category and Podcast
     * children instead of Category and Radio.
     */
    val rootPodcasts: Flow<List<DiscoverRootItemViewModel>> = selectedCountry.map { country ->
        _podcastIsLoading.value = true
        val tree = podcastsUseCase.getRoot(country.country.lowercase())

        // Equivalent to Promise.all() - wait for all coroutines to complete
        val items = tree
            .map { category ->
                viewModelScope.async {
                    Timber.tag("Discover").d("Loading category: ${category.permalink}")
                    category.permalink to podcastsUseCase.loadCategoryContent(category.permalink)
                }
            }
            .awaitAll()

        _podcastIsLoading.value = false
        tree.map {rootCategory ->
            rootCategory as Content.Category
            DiscoverRootItemViewModel(
                order = rootCategory.order, title = rootCategory.name,
                items = items.find { it.first == rootCategory.permalink }!!
                    .second
                    .mapNotNull { discoverItem->
                        when(discoverItem){
                            is Content.Category -> {
                                // Podcast categories are never premium, and premiumVisible keeps
                                // its false default below, so every podcast click gives Redirect.
                                DiscoverCategoryItemViewModel.CategoryItemViewModel(
                                    permalink = discoverItem.permalink,
                                    order = discoverItem.order,
                                    title = discoverItem.name,
                                    imageUrl = discoverItem.logo,
                                    isPremium = false,
                                    itemClickHandler = categoryItemClickHandler,
                                    content = discoverItem
                                )
                            }
                            is Content.Podcast -> {
                                DiscoverCategoryItemViewModel.PodcastItemViewModel(
                                    permalink = discoverItem.permalink,
                                    order = discoverItem.order,
                                    title = discoverItem.name,
                                    description = discoverItem.description,
                                    imageUrl = discoverItem.logo,
                                    itemClickHandler = categoryItemClickHandler,
                                    content = discoverItem
                                )
                            }
                            else ->{
                                Timber.tag("DiscoverV2")
                                    .w("Unknown item type returned for podcast discover: ${discoverItem.permalink}")
                                null
                            }
                        }
                    }.sortedBy { it.order },
                itemClickHandler = rootItemClickHandler,
                content = rootCategory
            )
        }.filter { it.items.isNotEmpty() }.sortedBy { it.order }
    }

    /**
     * Re-reads only for the country key, so the write from onCountrySelected reaches
     * _selectedCountry through here. Any other key, or a null key, is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {

        if (key == COUNTRY) {
            readCountry()
        }

    }

    /**
     * distinctUntilChanged drops repeated equal pairs, and a pair with an empty message is posted
     * as it is. Otherwise getInfo replaces the message, so (false, x) becomes (false, "Service is
     * unavailable") and (true, x) becomes (true, ""). A stream error posts the failure pair, and
     * postValue lets these callbacks run off the main thread.
     */
    fun checkSession() {
        disposable.add(tokenManager.sessionStatus

            .distinctUntilChanged()
            .subscribe({
                if (it.second.isEmpty()) {
                    sessionStatus.postValue(it)
                } else {
                    sessionStatus.postValue(
                        it.copy(
                            second = getInfo(it.first)
                        )
                    )
                }
            }, {
                sessionStatus.postValue(Pair(false, getInfo(false)))
            }))
    }

    /**
     * Falls back to the device locale's tag when nothing is stored, then parses the tag into a
     * Locale, so de-AT gives the region AT.
     */
    private fun readCountry() {
        _selectedCountry.value = Locale.forLanguageTag(
            sharedPreferences.getString(COUNTRY, Locale.getDefault().toLanguageTag())
        )
    }

    /**
     * Unregisters the listener so later preference writes no longer reach this view model, then
     * disposes the session subscription.
     */
    override fun onCleared() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        disposable.dispose()
        super.onCleared()
    }

    fun onCountrySelected(locale: Locale) {
        // Only writes the preference. The listener then updates selectedCountry, which reloads
        // both trees.
        sharedPreferences.edit().putString(COUNTRY, locale.toLanguageTag()).apply()
    }

    private fun getInfo(isOk: Boolean) : String =
        if (isOk) {
            ""
        } else {
            "Service is unavailable"
        }


}
