package app.aurora

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.executeBlocking
import coil.imageLoader
import coil.request.ImageRequest

/** Carga la imagen por URL usando el ImageLoader de Coil y devuelve el Bitmap. */
internal class AuroraBitmapFetcher(
    private val config: AuroraConfig,
    private val url: String,
) {
    /**
     * Blocks the caller; null when loading fails or the drawable is not a BitmapDrawable.
     */
    fun fetch(): Bitmap? {
        val loader = config.context.imageLoader
        // Software bitmap, so Palette can read its pixels.
        val request = ImageRequest.Builder(config.context)
            .data(url)
            .allowHardware(false)
            .build()
        val result = loader.executeBlocking(request)
        val drawable = result.drawable as? BitmapDrawable
        return drawable?.bitmap
    }
}
