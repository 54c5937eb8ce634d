/*
 * Exposes files from the app's cache directory and its podcast and image folders through this
 * provider. openFile hands out read-only descriptors, and delete removes a file or a whole
 * directory tree. Both act only after the requested path resolves inside one of those three roots.
 * Query, insert, update and getType do nothing and return null or 0.
 */
package com.norrelor.shared.contentproviders

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import logging.AppLog
import storage.StoragePaths
import java.io.File
import java.io.FileNotFoundException

class NorrelorContentProvider : ContentProvider() {
  override fun onCreate(): Boolean {
    return true
  }

  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?
  ): Cursor? {
    return null
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
    AppLog.tree.info("Delete requested for $uri")
    // Returns 0 (nothing deleted) when the provider has no context or the URI carries no path.
    val context = context ?: return 0
    val path = uri.path ?: return 0
    return try {
      // canonicalFile resolves ".." segments and symbolic links before the root check, so a path
      // like cacheDir/a/../b.mp3 is compared as cacheDir/b.mp3.
      val targetFile = File(path).canonicalFile
      val cacheDirPath = context.cacheDir.canonicalFile
      val podcastDirPath = File(context.filesDir, StoragePaths.PODCAST_DIR).canonicalFile
      val imageDirPath = File(context.filesDir, StoragePaths.IMAGE_DIR).canonicalFile
      // The target is accepted only if its canonical path string begins with one of the three
      // canonical roots; otherwise nothing is touched and 0 is returned.
      if (
          !targetFile.path.startsWith(cacheDirPath.path) &&
          !targetFile.path.startsWith(podcastDirPath.path) &&
          !targetFile.path.startsWith(imageDirPath.path)
      ) {
        AppLog.tree.warn("Delete rejected for uri: $uri, path outside allowed directories")
        return 0
      }
      if (!targetFile.exists()) {
        AppLog.tree.info("Delete skipped, file does not exist for uri: $uri")
        return 0
      }
      // The int result acts as a count of one item: 1 when the whole file or tree is gone, 0
      // otherwise.
      val wasDeleted = deleteRecursively(targetFile)
      AppLog.tree.info("Deleted items for uri $uri, success: $wasDeleted")
      if (wasDeleted) 1 else 0
    } catch (ex: Exception) {
      AppLog.tree.error(ex, "Error while deleting file for uri: $uri")
      0
    }
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?
  ): Int {
    return 0
  }

  override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
    val context = context ?: return null
    // Unlike delete, a missing path throws FileNotFoundException rather than returning null or 0.
    val path =
      uri.path ?: throw FileNotFoundException("Missing path for uri: $uri")

    val targetFile = File(path).canonicalFile
    val cacheDirPath = context.cacheDir.canonicalFile
    val podcastDirPath = File(context.filesDir, StoragePaths.PODCAST_DIR).canonicalFile
    val imageDirPath = File(context.filesDir, StoragePaths.IMAGE_DIR).canonicalFile

    return when {
      targetFile.path.startsWith(cacheDirPath.path) ||
        targetFile.path.startsWith(podcastDirPath.path) ||
        targetFile.path.startsWith(imageDirPath.path) -> {
        // The descriptor is always opened read-only, whatever the caller passed as mode.
        ParcelFileDescriptor.open(targetFile, ParcelFileDescriptor.MODE_READ_ONLY)
      }

      else -> throw FileNotFoundException(
        "Requested file is outside allowed directories for uri: $uri"
      )
    }
  }

  /** Deletes a file, or a directory tree bottom-up; true only if nothing of it is left. */
  private fun deleteRecursively(file: File): Boolean {
    if (!file.isDirectory) {
      return file.delete()
    }
    var success = true
    file
      .walkBottomUp()
      .forEach { item ->
      val deleted = item.delete()
      // A failed delete counts as a failure only if the item still exists, so an item that is
      // already gone does not spoil the result.
      if (!deleted && item.exists()) {
        success = false
      }
    }
    return success
  }
}
