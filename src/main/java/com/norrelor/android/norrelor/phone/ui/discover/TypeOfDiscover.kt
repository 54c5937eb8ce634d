/*
 * Lists the three kinds of content the discover screen can show.
 */
package com.norrelor.android.norrelor.phone.ui.discover

enum class TypeOfDiscover {
    RADIOS,
    PODCASTS,
    CATEGORIES,
}
