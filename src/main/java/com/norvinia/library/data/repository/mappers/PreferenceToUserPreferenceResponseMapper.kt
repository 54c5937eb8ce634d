/*
 * Converts a UserPreferences model into a UserPreferenceResponse by copying its top-level fields
 * and rebuilding each nested Preference and its Keys. map sends every preference through
 * toPreferenceResponse, which in turn sends every key through toKeyRequestResponse. List.map keeps
 * the order of both lists, so preferences and keys come out in the order they went in.
 */
package com.norvinia.library.data.repository.mappers

import com.norvinia.library.data.repository.models.KeyResponse
import com.norvinia.library.data.repository.models.PreferenceResponse
import com.norvinia.library.data.repository.models.UserPreferenceResponse
import com.norvinia.library.models.Key
import com.norvinia.library.models.Preference
import com.norvinia.library.models.UserPreferences

class PreferenceToUserPreferenceResponseMapper {

    fun map(from: UserPreferences): UserPreferenceResponse {
        return UserPreferenceResponse(
            id = from.id,
            userId = from.userId,
            location = from.location,
            sourceType = from.sourceType,
            preferences = from.preferences.map(::toPreferenceResponse)
        )
    }

    private fun toPreferenceResponse(preference: Preference): PreferenceResponse {
        return PreferenceResponse(
            name = preference.name,
            source = preference.source,
            take = preference.take,
            offer = preference.offer,
            keys = preference.keys.map(::toKeyRequestResponse)
        )
    }

    private fun toKeyRequestResponse(key: Key): KeyResponse {
        // The arguments are positional, so their order must match KeyResponse's constructor
        // parameters.
        return KeyResponse(key.key, key.segCategory, key.source, key.sourceId, key.position, key.selected)
    }

}
