/*
 * Builds a callback that pauses the player while it is playing and otherwise calls play.
 */
package com.garvolix.ui.screens

import androidx.media3.exoplayer.ExoPlayer

private class PlayPauseAction(
    private val exoPlayer: ExoPlayer,
) : () -> Unit {
    override fun invoke() {
        // isPlaying is false while the player buffers, so a call during buffering calls play.
        if (exoPlayer.isPlaying) {
            exoPlayer.pause()
        } else {
            exoPlayer.play()
        }
    }
}

internal fun togglePlay(exoPlayer: ExoPlayer): () -> Unit = PlayPauseAction(exoPlayer)
