/*
 * Converts a SourceResponse into a BurstSource, reading the position as a count of seconds and
 * turning it into a Duration.
 */
package com.norvinia.library.data.repository.mappers

import com.norvinia.library.data.repository.models.SourceResponse
import com.norvinia.library.models.BurstSource
import com.norvinia.library.models.DurationUnit
import com.norvinia.library.models.toDuration

class SourceResponseToBurstSourceMapper {

    fun map(from: SourceResponse): BurstSource {
        return BurstSource(
            from.sourceName, from.sourceType, from.showName, from.position.toDuration(DurationUnit.Seconds), from.audioURL
        )
    }
}
