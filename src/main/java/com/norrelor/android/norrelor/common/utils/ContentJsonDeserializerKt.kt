/*
 * Holds the JSON field name that both deserializers read to choose a subclass.
 */
@file:JvmName("ContentJsonDeserializerKt")

package com.norrelor.android.norrelor.common.utils

const val TYPE = "type"
