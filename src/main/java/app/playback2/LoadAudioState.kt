/*
 * A suspend step that asks the mapper for a previous media id and, when one exists, has the player
 * resolve that item; otherwise it does nothing.
 */
package app.playback2

import kotlinx.coroutines.CoroutineScope

class LoadAudioState(val viewModel: PrerollAwarePlayer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val previousMediaId = viewModel.mediaItemMapper.previousMediaId()
        if (previousMediaId == null) {
            return
        }
        viewModel.resolveMediaItem(previousMediaId)
    }
}
