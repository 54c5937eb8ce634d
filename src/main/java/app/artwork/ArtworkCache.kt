/*
 * Turns a logo URL into a content URI for a cached image file. fetchImageUri runs on the IO
 * dispatcher and passes android.resource URIs through unchanged unless rounding is asked for;
 * every other URL goes to loadImageUri. loadImageUri downloads the file through Glide and, once
 * per instance, clears leftover non-PNG "rounded_" files from the cache directory. When rounding
 * is requested, logoRounder writes a rounded 300x300 PNG next to the cached file. Outcomes and
 * errors come back wrapped in Result.
 */
package app.artwork

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import com.bumptech.glide.Glide
import com.norrelor.shared.R
import config.AppConfig
import j6.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import R5.d_2
import T5.k_2
import Y5.a_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidParameterException

/**
 * Loads artwork through Glide and exposes the cached files as content URIs.
 */
class ArtworkCache(private val context: Context, appConfig: AppConfig)
{
    private fun cacheImageUri(data: File): Uri
    {
        val uri: Uri = Uri.Builder()
            .scheme("content")
            .authority("${context.packageName}.provider")
            .path(data.absolutePath)
            .build()
        return uri
    }

    private val requestManager = Glide.with(context)

    /**
     * Built once here and applied as the default request options on every call to loadImageUri.
     */
    private val requestOptions = run {
        val logoRadius = 5000
        var options: g_2 = g_2().d(k_2.c) as g_2
        options = options.o(a_2.b, logoRadius) as g_2

        // fallback image for missing urls
        options = options.f(R.drawable.placeholder_logo) as g_2

        options
    }

    // The cache dir is checked for broken rounded files only once
    private var mustCleanupBrokenFiles = true

    /**
     * Copies the bitmap into a new ARGB_8888 bitmap of the same size, clipped to a rectangle with
     * 12px corner radii, so the corners stay transparent.
     */
    private fun roundCorners(logo: Bitmap): Bitmap
    {
        val roundedArtwork = 12f
        val output = Bitmap.createBitmap(logo.width, logo.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val rect = RectF(0f, 0f, logo.width.toFloat(), logo.height.toFloat())
        val clipPath = Path()
        clipPath.addRoundRect(rect, roundedArtwork, roundedArtwork, Path.Direction.CCW)
        canvas.clipPath(clipPath)
        canvas.drawBitmap(logo, 0f, 0f, null)
        return output
    }

    /**
     * Strips the name from its first dot, so "logo.v2.jpg" becomes "rounded_logo.png" in the same
     * directory. If that file already exists, the image is still decoded and scaled, but the write
     * is skipped.
     */
    private fun logoRounder(imgFile: File): File
    {
        val grandparent = imgFile.parentFile
        val filename = run {
            var tmp = imgFile.name
            val extensionStart = tmp.indexOf(".")
            if (extensionStart != -1) tmp = tmp.substring(0, extensionStart)
            tmp
        }
        val rounded = File(grandparent, "rounded_${filename}.png")
        var created = false
        try
        {
            val side = 300
            val options: BitmapFactory.Options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            // If decoding yields null, compress yields null too, so written != true, the
            // IOException is thrown and the file just created is deleted.
            var logo = FileInputStream(imgFile).use { BitmapFactory.decodeStream(it, null, options) }
            logo = logo?.let {
                // Forces 300x300 whatever the aspect ratio, so non-square logos are stretched.
                val scaled = Bitmap.createScaledBitmap(it, side, side, false)
                it.recycle()
                scaled
            }
            logo = logo?.let { roundCorners(logo = it) }
            if (!rounded.exists())
            {
                created = rounded.createNewFile()
                val written = FileOutputStream(rounded).use { logo?.compress(Bitmap.CompressFormat.PNG, 100, it) }
                logo?.recycle()
                if (written != true) throw IOException("Could not write ${rounded.name}")
            }
        }
        catch (bye: Throwable)
        {
            if (created) rounded.delete()
            // The error is swallowed only when a rounded file from an earlier call still exists;
            // that file is then returned.
            if (!rounded.exists()) throw bye
        }
        return rounded
    }

    private suspend fun loadImageUri(definingUrl: String, round: Boolean): Uri
    {
        AppLog.logger.info("Loading image from: $definingUrl")
        requestManager.applyDefaultRequestOptions(requestOptions)
        val logoRequest =
            requestManager.asFile().load(definingUrl)
        val future = logoRequest.submit()
        // Blocks this IO thread until Glide finishes; download errors surface here as exceptions
        // that fetchImageUri turns into failures.
        val requestedImage = future.get()
        AppLog.logger.info("Caching image under: ${requestedImage.absolutePath}")
        if (mustCleanupBrokenFiles)
        {
            var totalFiles = 0
            val parent: File? = requestedImage.parentFile
            if (parent != null)
            {
                mustCleanupBrokenFiles = false
                val filePrefix = "rounded_"
                with(AppLog.logger) {
                    info("Checking for broken files. Image cache dir set to ${parent.absolutePath}")
                    val files = parent.listFiles()
                    if (files != null)
                    {
                        for (file in files)
                        {
                            val name = file.name
                            // "rounded_logo.tmp" counts as broken and is deleted, while
                            // "rounded_logo.png" is kept.
                            val brokenFile = name.startsWith(filePrefix) && file.extension != "png"
                            if (brokenFile)
                            {
                                file.delete()
                                totalFiles++
                                info("Broken file ${file.name} deleted")
                            }
                        }
                    }
                    if (0 == totalFiles) info("No broken files detected")
                    else info("Deleted $totalFiles broken files")
                }
            }
        }
        var imageFile = requestedImage
        // Rounding replaces the Glide file with the rounded copy, so the URI points at the PNG.
        if (round) imageFile = logoRounder(imageFile)
        val finish: Uri = cacheImageUri(imageFile)
        return finish
    }

    /**
     * A null URL gives a failure with InvalidParameterException. A resource URL without rounding
     * is parsed without touching Glide.
     */
    suspend fun fetchImageUri(logoUrl: String?, round: Boolean): Result<Uri> = withContext(Dispatchers.IO) {
        val defaultValue: Result<Uri>
        // Resource logos are used as they are unless they have to be rounded
        if (logoUrl != null && logoUrl.startsWith("android.resource"))
        {
            val noCaching = !round
            // Errors while rounding a resource logo come back as a failure, as for other logos.
            defaultValue =
                if (noCaching) Result.success(Uri.parse(logoUrl))
                else try { Result.success(loadImageUri(
                definingUrl = logoUrl,
                round = true
            )) } catch (e: Exception) { Result.failure(e) }
        }
        else
        {
            defaultValue = if (logoUrl == null) Result.failure(InvalidParameterException()) else try
            {
                Result.success(loadImageUri(definingUrl = logoUrl, round = round))
            }
            catch(e: Exception)
            {
                AppLog.logger.error(e)
                // Only a d_2 whose a equals 406 is mapped to InvalidParameterException; every
                // other exception is returned unchanged.
                if (e !is d_2 || e.a != 406 /* Not Acceptable */)
                    Result.failure(e)
                else Result.failure(InvalidParameterException())
            }
        }
        return@withContext defaultValue
    }
}
