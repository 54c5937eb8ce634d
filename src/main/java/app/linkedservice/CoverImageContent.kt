/*
 * Draws a full-size cover area whose content depends on two inputs. A null label shows a centred
 * spinner; otherwise the shared imageState decides what appears. CoverImageLoader writes the same
 * MutableState, and reading its value here recomposes this content when a load finishes or the
 * cache is cleared. A loaded pair is shown inside a Card with the given shape.
 */
package app.linkedservice

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp

class CoverImageContent(
    private val size: Dp,
    private val color: Color,
    private val shape: Shape,
    private val imageState: MutableState<Pair<String, Bitmap?>?>,
) : @Composable (AnimatedContentScope, String?) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, label: String?) {
        val modifier = Modifier.fillMaxSize()
        if (label == null) {
            Box(
                modifier = modifier,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(size).align(Alignment.Center),
                    color = color,
                )
            }
        } else {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center,
            ) {
                val state = imageState.value
                // A null state means nothing is cached for display, for example while a new image
                // is fetched after the old one was cleared.
                if (state == null) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(size),
                        color = color,
                    )
                } else {
                    Card(
                        shape = shape,
                    ) {
                        // When the pair holds a null bitmap, the Card is still drawn but stays
                        // empty.
                        state.second?.let { bitmap ->
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = null,
                            )
                        }
                    }
                }
            }
        }
    }
}
