/*
 * Removes the player listener when the owning Compose effect is disposed, so no further player
 * events reach it.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerScreenDisposeListener(
    private val exoPlayer: ExoPlayer,
    private val listener: PlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
    }
}
