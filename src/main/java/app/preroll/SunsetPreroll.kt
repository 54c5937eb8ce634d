/*
 * Builds a media item that plays a locale-specific sunset sound ahead of other playback. It is
 * built only while the sunset phase is Warning, the setting is on and the preroll has not yet been
 * shown. Building it sets the shared SunsetPhases.prerollShown flag, which then makes
 * isPrerollEnabled return false. The preroll's id is the one id that saveLastRestorableId will not
 * store.
 */
package app.preroll

import I7.G0_2
import android.content.Context
import android.net.Uri
import com.norrelor.android.resources.R
import java.util.Collections
import java.util.Locale
import media.PlaybackOrigin
import p2.A_2
import p2.D_2
import p2.F_2
import p2.G_2
import p2.t_2
import p2.v_2
import p2.w_2
import p2.x_2
import p2.y_2
import p2.z_2
import settings.AppSettings
import sunset.SunsetPhase
import sunset.SunsetPhases

class SunsetPreroll(private val context: Context, private val settings: AppSettings) {

    /**
     * Returns null unless isPrerollEnabled holds; the shown flag is set before the item is built.
     */
    fun buildPreroll(): D_2? {
        if (!isPrerollEnabled()) return null

        val sunsetUri = getLocalizedSoundUri()

        SunsetPhases.prerollShown = true
        si.a_2.a.g("SunsetAudio")
        // The last path segment is the raw resource id.
        si.a_2.a.a("Sunset prepend mediaItem raw=${sunsetUri.lastPathSegment}")

        val zeroColor = A_2.d
        val simpleCache = t_2()
        val defaultMediaSourceFactory: w_2 = w_2()
        val emptyList = Collections.EMPTY_LIST
        val emptySubtitles = G0_2.e
        val liveConfigurationBuilder = B2.t_2()
        val ReactMediaItem: G_2 = F_2().apply {
            a = "Skywave"
            b = "Skywave"
        }.let { G_2(it) }

        val requestMetadata: A_2 = A_2(
            Id.c_2(22).apply {
                O7.b_2.A(this, null, PlaybackOrigin.Local)
            }
        )

        s2.c_2.g(defaultMediaSourceFactory.b == null || defaultMediaSourceFactory.a != null)

        // This id must match the string checked in saveLastRestorableId, or the preroll could be
        // stored as the resume point.
        return D_2(
            "sunset_audio_preroll_s1",
            v_2(simpleCache),
            z_2(
                sunsetUri,
                "audio/mp4",
                if (defaultMediaSourceFactory.a != null) x_2(defaultMediaSourceFactory) else null,
                null,
                emptyList,
                null,
                emptySubtitles,
                -9223372036854775807L
            ),
            y_2(liveConfigurationBuilder),
            ReactMediaItem,
            requestMetadata
        )
    }

    fun isPrerollEnabled(): Boolean {
        val currentClientId = settings.sunsetDebug
        val phase = SunsetPhases.currentPhase(context, currentClientId, null)
        val enabledSunsetPreroll = settings.sunsetConfig.prerollEnabled
        // All three conditions must hold, so this stays false once prerollShown is set.
        return enabledSunsetPreroll && phase == SunsetPhase.Warning && !SunsetPhases.prerollShown
    }

    fun saveLastRestorableId(mediaId: String?) {
        // Null, empty and the preroll's own id are ignored, so only other media overwrite the
        // stored resume id.
        if (!mediaId.isNullOrEmpty() && mediaId != "sunset_audio_preroll_s1"
        ) {
            context.getSharedPreferences("norrelor_playback_resumption", Context.MODE_PRIVATE)
                .edit().putString("last_restorable_media_id", mediaId).apply()
        }
    }

    private fun getLocalizedSoundUri(): Uri {
        val currentAcceptLanguage = Locale.getDefault()
        val previousPlatform = currentAcceptLanguage.language.lowercase(Locale.ROOT)
        val oldSnapShortcut = currentAcceptLanguage.country.uppercase(Locale.ROOT)

        // pt-BR is checked before plain pt, and nb, nn and no share one sound. Other languages are
        // looked up by language code with English as the fallback, e.g. de_DE uses the map's de
        // entry if present.
        val sunsetResId = when {
            previousPlatform == "pt" && oldSnapShortcut == "BR" -> R.raw.sunset_s1_pt_br
            previousPlatform == "pt" -> R.raw.sunset_s1_pt
            previousPlatform == "zh" -> R.raw.sunset_s1_zh
            previousPlatform == "nb" || previousPlatform == "nn" || previousPlatform == "no" -> R.raw.sunset_s1_nb
            else -> (SunsetSounds.SOUNDS_BY_LANGUAGE as Map<String, Int>)[previousPlatform] ?: R.raw.sunset_s1_en
        }

        return Uri.Builder()
            .scheme("android.resource")
            .authority(context.packageName)
            .appendPath(sunsetResId.toString())
            .build()
    }
}
