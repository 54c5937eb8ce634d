package app.aurora

import android.content.Context
import color.PaletteColor
import color.RgbColor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import scheme.ColorSchemeRepository

/**
 * Configuración del motor Aurora (origen del esquema de colores, dispatcher de E/S y tamaño de paleta).
 */
class AuroraConfig(
    val context: Context,
    val imageLoader: ColorSchemeRepository,
) {
    init {
        PaletteColor("0x000000", RgbColor(0, 0, 0))
    }

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Number of colours requested from the scheme service, and the minimum needed before orbs are
     * drawn.
     */
    val paletteSize: Int = 6
}
