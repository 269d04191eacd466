/*
 * Builds a callback that calls ExoPlayer.seekBack, which moves back by the player's configured
 * seek-back increment.
 */
package com.garvolix.ui.screens

import androidx.media3.exoplayer.ExoPlayer

private class SeekBackAction(
    private val exoPlayer: ExoPlayer,
) : () -> Unit {
    override fun invoke() {
        exoPlayer.seekBack()
    }
}

internal fun skipBack(exoPlayer: ExoPlayer): () -> Unit = SeekBackAction(exoPlayer)
