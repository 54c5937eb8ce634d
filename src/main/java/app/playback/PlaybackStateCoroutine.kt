/*
 * Every call on the player below runs inside runOnPlayerContext, and the branch is picked by the
 * code that d() returns.
 */
package app.playback

// Starts, resumes or restarts playback depending on the player's current state
suspend fun ExoPlayerCoroutine.transition() {
    runOnPlayerContext(player) { currentPlayer ->
        when (currentPlayer.d()) {
            1 -> {
                // For code 1, play is called only when C0() gives a non-null a; otherwise nothing
                // happens.
                currentPlayer.C0()?.a?.let { nextId ->
                    this@transition.play(nextId, null)
                }
            }

            2 -> {
                // Codes 2 and 3 act only when isPlaying() is false, so a player that is already
                // playing is left alone.
                if (!currentPlayer.isPlaying()) {
                    currentPlayer.S(true)
                }
            }

            3 -> {
                if (!currentPlayer.isPlaying()) {
                    currentPlayer.e0()
                }
            }

            4 -> {
                // For code 4, L(0) and then S(true) run regardless of isPlaying(); any other code
                // does nothing.
                currentPlayer.L(0)
                currentPlayer.S(true)
            }

            else -> Unit
        }
    }
}
