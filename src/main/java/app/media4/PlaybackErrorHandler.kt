/*
 * Supplies the media notification: it sets a monochrome small icon and rebuilds the notification's
 * button list around the current item's content type. getMediaButtons asks the parent class for
 * its buttons. It keeps those with no custom action, and keeps custom-action buttons only when
 * their action belongs to the set allowed for that content type. It then reorders the kept buttons
 * and returns an immutable copy, logging each stage under the "CustomActions" tag.
 */
package app.media4

import actions.ActionAvailability
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import catalog.ContentType
import com.google.common.collect.ImmutableList
import com.norrelor.android.media.R
import com.norrelor.android.media.NorrelorMediaLibraryService
import timber.log.Timber
import util.toContentType

@UnstableApi
class PlaybackErrorHandler(
    service: NorrelorMediaLibraryService,
) : DefaultMediaNotificationProvider(service) {
    /**
     * Actions allowed for AUDIO items, matched by their customAction string rather than by object.
     */
    private val exportButtons = listOf(
        ActionAvailability.ExportFailure,
        ActionAvailability.ExportSuccess,
        ActionAvailability.ExportInProgress,
        ActionAvailability.ExportToPlaylist,
        ActionAvailability.ExportToSpotify,
        ActionAvailability.ExportToDeezer,
        ActionAvailability.ExportToPlaylistDisabled,
    )

    /**
     * Also allowed only for AUDIO items, together with the export actions.
     */
    private val favoriteButtons = listOf(
        ActionAvailability.AddToFavorites,
        ActionAvailability.AddToFavoritesDisabled,
        ActionAvailability.RemoveFromFavorites,
    )

    init {
        setSmallIcon(R.drawable.ic_notification_mono)
    }

    override fun getMediaButtons(
        session: MediaSession,
        playerCommands: Player.Commands,
        customLayout: ImmutableList<CommandButton>,
        showPauseButton: Boolean,
    ): ImmutableList<CommandButton> {
        // The parent's list already carries both the standard player buttons and the session's
        // custom-layout buttons; this method only filters and reorders it.
        val getMediaButtons = super.getMediaButtons(
            session,
            playerCommands,
            customLayout,
            showPauseButton
        )
        val getCurrentMediaItemLocal = session.player.currentMediaItem
        val currentContentType =
            getCurrentMediaItemLocal?.mediaId?.toContentType()
        // A missing current item or mediaId yields a null type, which falls to else and leaves
        // only the default buttons.
        val additionalActions = when (currentContentType) {
            ContentType.USER_RADIO -> listOf(
                ActionAvailability.SeekForward,
                ActionAvailability.SeekBackward,
            )

            ContentType.AUDIO -> exportButtons + favoriteButtons
            else -> emptyList()
        }
        val allowButtons = additionalActions.map { it.customAction }
        Timber.tag("CustomActions").d("Additional actions: ${allowButtons.joinToString()}")

        // A button counts as default when it has no session command or its custom action is null
        // or empty.
        val defaultButtons = getMediaButtons.filter { it.sessionCommand?.customAction.isNullOrEmpty() }
        Timber.tag("CustomActions").d("Default buttons: ${defaultButtons.joinToString { it.displayName }}")

        // Keeps the parent's order, not the order of allowButtons.
        val additionalButtons = getMediaButtons.filter { button ->
            button.sessionCommand?.customAction in allowButtons
        }
        Timber.tag("CustomActions")
            .d("Filtered additional: ${additionalButtons.joinToString { it.sessionCommand?.customAction.orEmpty() }}")

        // With several additional buttons the first one goes ahead of the default buttons.
        val orderButtons = if (additionalButtons.size > 1) {
            // Example: additional [A, B, C] and defaults [P, Q] become [A, P, Q, B, C].
            val def = listOf(additionalButtons.first()) + defaultButtons
            def + additionalButtons.subList(1, additionalButtons.size)
        } else {
            // With zero or one additional button the defaults lead, e.g. [P, Q] or [P, Q, A].
            defaultButtons + additionalButtons
        }

        // The return type needs an ImmutableList; apply logs the final order and then returns that
        // same list.
        return ImmutableList.copyOf(orderButtons).apply {
            Timber.tag("CustomActions").d("Reordered buttons: ${joinToString { it.displayName }}")
        }
    }
}
