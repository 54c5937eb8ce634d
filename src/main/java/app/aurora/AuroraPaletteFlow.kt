/*
 * Turns an image URL into a small 32x16 background bitmap and emits it to the collector. The image
 * fetch and Palette generation run on the config's I/O dispatcher. A seed color from that palette
 * is sent as hex to the scheme service, and each returned color is normalised in HSL, then
 * converted back to RGB. Those colors paint four edge orbs on a black canvas, which passes through
 * the toolkit call into a fresh bitmap that is emitted. If loading fails, a black placeholder is
 * emitted instead.
 */
package app.aurora

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import androidx.palette.graphics.Palette
import color.PaletteColor
import color.RgbColor
import com.skydoves.cloudy.internals.render.RenderScriptToolkit
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Motor de generación de fondo: carga la imagen, extrae una paleta (apoyado en el
 * repositorio de esquemas de color) y emite un Bitmap 32x16 con círculos de color difuminados
 * (el "Aurora").
 */
internal class AuroraPaletteFlow(
    private val config: AuroraConfig,
    private val imageUrl: String,
) {
    /**
     * Emits one bitmap on either path; only the fetch and palette steps switch dispatcher.
     */
    suspend fun collect(collector: FlowCollector<Bitmap>) {
        val dispatcher = config.ioDispatcher
        val colorCount = config.paletteSize

        val originalBitmap = withContext(dispatcher) {
            AuroraBitmapFetcher(config, imageUrl).fetch()
        }

        // Null covers both a failed request and a non-BitmapDrawable result, since the fetcher
        // casts with as?.
        if (originalBitmap == null) {
            si.a_2.a.h("Aurora: failed to decode imageUrl, using empty background")
            val placeholder = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888)
            placeholder.eraseColor(Color.BLACK)
            collector.emit(placeholder)
            return
        }

        // Paleta
        val theme = withContext(dispatcher) {
            Palette.from(originalBitmap).generate()
        }

        // Falls back through two palette entries, then to 0, which gives #000000 below.
        var seedColorInt = theme.b[O3.f_2.e]?.d ?: theme.b[O3.f_2.h]?.d ?: 0
        if (seedColorInt == 0) seedColorInt = theme.b[O3.f_2.h]?.d ?: 0
        // Masking drops alpha so six digits print, e.g. 0xFF336699 becomes #336699.
        val hex = String.format("#%06X", seedColorInt and 0x00FFFFFF)

        // A null result leads to an empty list below, so the canvas stays plain black.
        val vibrantScheme = config.imageLoader.service.getScheme(hex, colorCount).dataOrNull()

        si.a_2.a.a("vibrantScheme: ${vibrantScheme?.joinToString(transform = { "${it.hex}|${it.rgb.r}|${it.rgb.g}|${it.rgb.b}" })}")

        // Sin esquema: lista vacía, solo queda el fondo negro.
        val paletteColors = vibrantScheme ?: buildList<PaletteColor>(colorCount) { }
        val actualColorCount = paletteColors.size
        val processedSwatches = ArrayList<PaletteColor>(paletteColors.size)

        paletteColors.forEach { swatch ->
            var h = FloatArray(3)
            val base = swatch.rgb
            D1.a_2.a(base.r, base.g, base.b, h)

            // Near-black colors become neutral grey: with saturation 0 the chroma is 0, so each
            // channel is round(0.15 * 255) = 38.
            if (h[2] <= 0.1f) {
                h[0] = 0f
                h[1] = 0f
                h[2] = 0.15f
            } else {
                // Reasignar tonos prohibidos al rango sustituto
                for ((bannedHue, targetHue) in AuroraColors.bannedHues) {
                    val start = bannedHue.start
                    val end = bannedHue.endInclusive
                    val highlightingHue = h[0]
                    // Only the first matching banned range is remapped, linearly, so a hue a
                    // quarter into the banned range lands a quarter into its target range.
                    if (highlightingHue in start..end) {
                        si.a_2.a.g("AuroraBackground")
                        si.a_2.a.a("Banned hue detected: ${h[0]}(${h[0] * 360})")
                        h[0] = (h[0] - start) * ((targetHue.endInclusive - targetHue.start) / (end - start)) + targetHue.start
                        si.a_2.a.g("AuroraBackground")
                        si.a_2.a.a("Banned hue recalculated to: ${h[0]}(${h[0] * 360})")
                        break
                    }
                }

                // Out-of-band values are replaced, not clamped to the nearest edge: saturation 0.3
                // becomes 0.8, lightness 0.7 becomes 0.5.
                if (h[1] !in 0.6f..0.8f) h[1] = 0.8f
                if (h[2] !in 0.4f..0.6f) h[2] = 0.5f
            }

            // Convertir HSL a RGB
            val saturation = h[1]
            val lightness = h[2]
            val hue = h[0]

            // Example with hue 0, saturation 0.6 and lightness 0.5: chroma 0.6, bright 0.2 and x
            // 0, so sector 0 gives red 204, green 51, blue 51.
            val chroma = (1f - abs(2f * lightness - 1f)) * saturation
            val bright = lightness - 0.5f * chroma

            val x = (1f - abs(((hue / 60f) % 2f) - 1f)) * chroma

            val red: Int
            val green: Int
            val blue: Int
            // Hue 360 gives sector 6 and shares sector 5's channel order; any other sector value
            // yields black.
            when (hue.toInt() / 60) {
                0 -> { red = Math.round((chroma + bright) * 255f); green = Math.round((x + bright) * 255f); blue = Math.round(bright * 255f) }
                1 -> { red = Math.round((x + bright) * 255f); green = Math.round((chroma + bright) * 255f); blue = Math.round(bright * 255f) }
                2 -> { red = Math.round(bright * 255f); green = Math.round((chroma + bright) * 255f); blue = Math.round((x + bright) * 255f) }
                3 -> { red = Math.round(bright * 255f); green = Math.round((x + bright) * 255f); blue = Math.round((chroma + bright) * 255f) }
                4 -> { red = Math.round((x + bright) * 255f); green = Math.round(bright * 255f); blue = Math.round((chroma + bright) * 255f) }
                5, 6 -> { red = Math.round((chroma + bright) * 255f); green = Math.round(bright * 255f); blue = Math.round((x + bright) * 255f) }
                else -> { red = 0; green = 0; blue = 0 }
            }

            val finalRgb = Color.rgb(D1.a_2.i(red), D1.a_2.i(green), D1.a_2.i(blue))

            processedSwatches.add(
                PaletteColor(
                    String.format("#%06X", finalRgb and 0x00FFFFFF),
                    RgbColor(finalRgb shr 16 and 0xFF, finalRgb shr 8 and 0xFF, finalRgb and 0xFF),
                )
            )
        }

        // Renderizado
        val w = 32
        val h = 16
        val rawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(rawBitmap)
        canvas.drawColor(Color.BLACK)

        // With fewer than paletteSize (6) colors, including the empty-scheme case, no orbs are
        // drawn.
        if (processedSwatches.size >= config.paletteSize) {
            val darkLayer = Color.argb(0.3f, 0f, 0f, 0f) // capa oscura al 30 %

            canvas.drawColor(darkLayer, PorterDuff.Mode.OVERLAY)

            val glowPaint = Paint()

            // Orbe 1: Derecha
            glowPaint.color = AuroraColors.toColorInt(processedSwatches[min(2, actualColorCount)].rgb)
            // Orbs are centred on edges, so about half of each falls off the canvas; later orbs
            // paint over earlier ones.
            canvas.drawCircle(w.toFloat(), h / 2f, h * 0.70f, glowPaint)

            // Orbe 2: Bajo
            glowPaint.color = AuroraColors.toColorInt(processedSwatches[min(1, actualColorCount)].rgb)
            // Centre (16, 20.8) with radius 12.8 reaches up to y = 8, where the top orb's edge
            // also lands.
            canvas.drawCircle(w / 2f, h + 4.8f, w * 0.4f, glowPaint)

            // Orbe 3: Arriba
            glowPaint.color = AuroraColors.toColorInt(processedSwatches[min(3, actualColorCount)].rgb)
            canvas.drawCircle(w / 2f, -4.8f, w * 0.4f, glowPaint)

            // Orbe 4: Izquierda
            glowPaint.color = AuroraColors.toColorInt(processedSwatches[min(0, actualColorCount)].rgb)
            canvas.drawCircle(0f, h / 2f, h * 0.70f, glowPaint)
        }

        // Matches rawBitmap's size and config, with ARGB_8888 when config is null.
        val finalResult = Bitmap.createBitmap(
            rawBitmap.width,
            rawBitmap.height,
            rawBitmap.config ?: Bitmap.Config.ARGB_8888
        )

        RenderScriptToolkit.a(rawBitmap, finalResult)
        collector.emit(finalResult)
    }
}
