/*
 * Backs content URIs with numbered files in the app's cache directory. Insert appends the next id
 * to the given URI and creates an empty file for it, openFile opens that file in the requested
 * mode, and delete removes it. Tests reach the same path from a URI through file().
 */
package com.norrelor.android.norrelor.phone.play

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/** Robolectric has no media store: entries inserted here are files in the app's cache, opened in the mode asked for. */
class LocalMediaStore : ContentProvider() {
    private var next = 0L
    fun file(uri: Uri) = File(context!!.cacheDir, "media-" + ContentUris.parseId(uri))
    override fun onCreate() = true
    /**
     * Synchronized so that concurrent inserts never share an id. Starting from 0, the first insert
     * yields id 1 and the file media-1.
     */
    @Synchronized override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++next).also { file(it).createNewFile() }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) = null
    /**
     * Returns 1 only when a file existed and was removed. Update reports one row and keeps
     * nothing, because an entry is only its file.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = if (file(uri).delete()) 1 else 0
    override fun getType(uri: Uri) = null
}
