/*
 * Picks the concrete Body class from a JSON object's type field, then hands the same JSON back to
 * Gson to build that class. The field name comes from the shared TYPE constant.
 */
package com.norrelor.android.norrelor.common.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.norrelor.android.norrelor.common.api.model.ArrayBody
import com.norrelor.android.norrelor.common.api.model.Body
import com.norrelor.android.norrelor.common.api.model.SingleBody
import com.norrelor.android.norrelor.common.api.model.UnknownBody
import java.lang.reflect.Type

class BodyJsonDeserializer : JsonDeserializer<Body> {
    private val map = mapOf<String?, Class<out Body>>(
            "list" to ArrayBody::class.java,
            "single" to SingleBody::class.java)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Body {
        val jsonObject = json.asJsonObject
        // json must be an object, and asString throws if the type field isn't a primitive. For
        // example, "list" gives ArrayBody, while "grid" or a missing field (null key) gives
        // UnknownBody.
        val type = if (jsonObject.has(TYPE)) jsonObject[TYPE].asString else null

        // Missing or unmapped types fall back to UnknownBody
        return context.deserialize<Body>(json, map[type] ?: UnknownBody::class.java)
    }
}
