/*
 * Renders one clickable, full-width logo image for a lazy list item. SpotifyDeezerItems maps the
 * item type to a link type, a drawable and a description. The private Spotify composable wraps
 * them in an Image whose click runs a remembered StreamingLinkAction.
 */
package app.ui2

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.theme2.AdaptiveTheme
import com.norrelor.android.core.settings.ui.R

// List item showing a streaming service logo: Spotify for item type 0, Deezer otherwise
@Composable
fun LazyItemScope.SpotifyDeezerItems(
    eventHandler: (Any?) -> Unit,
    activity: Activity,
    itemType: Int
) {
    // Item type 0 gives link type 1 with the Spotify logo; any other value, such as 1 or -1, gives
    // link type 0 with the Deezer logo.
    if (itemType == 0) {
        Spotify(eventHandler, activity, 1, R.drawable.ic_spotify_large, "Spotify")
    } else {
        Spotify(eventHandler, activity, 0, R.drawable.ic_deezer_large, "Deezer")
    }
}

@Composable
private fun Spotify(
    eventHandler: (Any?) -> Unit,
    activity: Activity,
    linkType: Int,
    iconResId: Int,
    contentDescription: String
) {
    val baseModifier = Modifier
        .fillMaxWidth()
        .height(AdaptiveTheme.dimens.padding)
    // Remembered against eventHandler and activity, so recompositions with the same pair reuse one
    // click action.
    val onClick = remember(eventHandler, activity) {
        StreamingLinkAction(eventHandler, activity, linkType)
    }
    val modifierWithClick = baseModifier.clickable(onClick = onClick)
    // Fit scales the logo to sit wholly inside the full-width box of height dimens.padding,
    // centred.
    Image(
        painter = painterResource(iconResId),
        contentDescription = contentDescription,
        modifier = modifierWithClick,
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit
    )
}
