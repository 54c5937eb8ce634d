/*
 * Content fallback that carries only its type string and no payload.
 */
package com.norrelor.android.norrelor.common.api.model

class UnknownContent(type: String) : Content(type)
