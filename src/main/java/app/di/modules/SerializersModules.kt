/*
 * Builds a kotlinx.serialization module whose polymorphic BaseModel and BaseItem lookups fall back
 * to DefaultDeserializerProvider, indices 0 and 1, for unregistered type names.
 */
package app.di.modules

import items.BaseItem

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

import models.BaseModel

object SerializersModules {

    val module = SerializersModule {
        polymorphic(BaseModel::class) {
            defaultDeserializer(DefaultDeserializerProvider(0))
        }
        polymorphic(BaseItem::class) {
            defaultDeserializer(DefaultDeserializerProvider(1))
        }
    }
}
