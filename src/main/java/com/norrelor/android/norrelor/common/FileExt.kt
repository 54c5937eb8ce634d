/*
 * Builds a content URI for a file under the app's provider authority, using the file's path as the
 * path segment.
 */
package com.norrelor.android.norrelor.common

import android.content.ContentResolver
import android.net.Uri

import java.io.File

fun File.asAlbumArtContentUri(): Uri {
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority("com.norrelor.android.norrelor.provider")
        .appendPath(path)
        .build()
}
