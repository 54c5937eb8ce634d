/*
 * Declares the key string deezer_enabled as a compile-time constant.
 */
package com.norrelor.android.norrelor.common.service.deezer

const val DEEZER_ENABLED = "deezer_enabled"
