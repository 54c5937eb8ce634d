/*
 * Connection kinds. The bridge seeds NONE and later sends only WIFE or MOBILE.
 */
package com.norrelor.android.norrelor.common.utils

enum class NetworkType {
    NONE,
    WIFE,
    MOBILE
}
