/*
 * Turns polymorphic content JSON into the matching Content subclass. The type field is read,
 * looked up in a fixed table of wire values, and the untouched JSON is passed back to the Gson
 * context with the chosen class. Gson then fills the fields of that class. Anything it can't map
 * still yields an object rather than an error.
 */
package com.norrelor.android.norrelor.common.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.norrelor.android.norrelor.common.api.model.CategoryContent
import com.norrelor.android.norrelor.common.api.model.ChapterContent
import com.norrelor.android.norrelor.common.api.model.Content
import com.norrelor.android.norrelor.common.api.model.PlaylistContent
import com.norrelor.android.norrelor.common.api.model.PodcastContent
import com.norrelor.android.norrelor.common.api.model.ProgramContent
import com.norrelor.android.norrelor.common.api.model.RadioContent
import com.norrelor.android.norrelor.common.api.model.StreamContent
import com.norrelor.android.norrelor.common.api.model.UnknownContent
import com.norrelor.android.norrelor.common.api.model.WallContent
import java.lang.reflect.Type

class ContentJsonDeserializer : JsonDeserializer<Content> {
    /**
     * Keys are the exact wire strings, so "picture" builds WallContent and "live" builds
     * ProgramContent. The key type is nullable so that a lookup with a null type is allowed and
     * returns null.
     */
    private val map = mapOf<String?, Class<out Content>>(
            "category" to CategoryContent::class.java,
            "podcast" to PodcastContent::class.java,
            "radio" to RadioContent::class.java,
            "chapter" to ChapterContent::class.java,
            "stream" to StreamContent::class.java,
            "playlist" to PlaylistContent::class.java,
            "picture" to WallContent::class.java,
            "live" to ProgramContent::class.java)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Content {
        val jsonObject = json.asJsonObject
        // Throws if the element isn't an object, or if type isn't a primitive such as a string.
        val type = if (jsonObject.has(TYPE)) jsonObject[TYPE].asString else null

        // Missing or unmapped types fall back to UnknownContent
        return context.deserialize<Content>(json, map[type] ?: UnknownContent::class.java)
    }
}
