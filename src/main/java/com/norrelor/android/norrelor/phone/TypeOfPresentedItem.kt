/*
 * Modes RadioItemHolder.bind switches on to size, round and label each item.
 */
package com.norrelor.android.norrelor.phone

enum class TypeOfPresentedItem {
    NONE,
    COVER,
    PODCAST,
    PODCAST_HORIZONTAL,
    CATALOG,
    REGION
}
