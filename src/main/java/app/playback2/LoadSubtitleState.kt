/*
 * Asks the repository for the next media id and, when one exists, has the player resolve that
 * item; a null id ends the step at once.
 */
package app.playback2

import kotlinx.coroutines.CoroutineScope

class LoadSubtitleState(val viewModel: PrerollAwarePlayer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val nextMediaId = viewModel.mediaItemRepository.nextMediaId()
        if (nextMediaId == null) {
            return
        }
        viewModel.resolveMediaItem(nextMediaId)
    }
}
