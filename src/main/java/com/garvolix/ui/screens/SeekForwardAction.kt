/*
 * Builds a callback that calls ExoPlayer.seekForward, which jumps ahead by the player's configured
 * seek-forward increment.
 */
package com.garvolix.ui.screens

import androidx.media3.exoplayer.ExoPlayer

private class SeekForwardAction(
    private val exoPlayer: ExoPlayer,
) : () -> Unit {
    override fun invoke() {
        exoPlayer.seekForward()
    }
}

internal fun skipForward(exoPlayer: ExoPlayer): () -> Unit = SeekForwardAction(exoPlayer)
