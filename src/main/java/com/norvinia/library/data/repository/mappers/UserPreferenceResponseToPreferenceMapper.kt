/*
 * Converts a UserPreferenceResponse into the UserPreferences model, mirroring
 * PreferenceToUserPreferenceResponseMapper field for field. map sends every preference through
 * toCategory, and toCategory sends every key through toTopic. Because it uses List.map, the order
 * of preferences and keys is kept, and the nested Preference and Key objects are built fresh.
 */
package com.norvinia.library.data.repository.mappers

import com.norvinia.library.data.repository.models.KeyResponse
import com.norvinia.library.data.repository.models.PreferenceResponse
import com.norvinia.library.data.repository.models.UserPreferenceResponse
import com.norvinia.library.models.Key
import com.norvinia.library.models.Preference
import com.norvinia.library.models.UserPreferences

class UserPreferenceResponseToPreferenceMapper {

    fun map(from: UserPreferenceResponse): UserPreferences {
        return UserPreferences(
            id = from.id,
            userId = from.userId,
            location = from.location,
            sourceType = from.sourceType,
            preferences = from.preferences.map(::toCategory)
        )
    }

    private fun toCategory(preferenceResponse: PreferenceResponse): Preference {
        return Preference(
            name = preferenceResponse.name,
            source = preferenceResponse.source,
            take = preferenceResponse.take,
            offer = preferenceResponse.offer,
            keys = preferenceResponse.keys.map(::toTopic)
        )
    }

    private fun toTopic(keyResponse: KeyResponse): Key {
        // The arguments are positional, so their order must match Key's constructor parameters.
        return Key(keyResponse.key, keyResponse.segCategory, keyResponse.source, keyResponse.sourceId, keyResponse.position, keyResponse.selected)
    }

}
