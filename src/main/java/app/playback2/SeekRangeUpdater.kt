package app.playback2

import kotlinx.coroutines.CoroutineScope

class SeekRangeUpdater(
    val viewModel: PrerollAwarePlayer,
    val key: String,
    val startPosition: Long,
    val endPosition: Long,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Example: start 5000, end 5000 passes true; start 4000, end 5000 passes false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The last argument tells whether the start has reached the end.
        viewModel.playerScope.updatePosition(key, startPosition, startPosition >= endPosition)
    }
}
