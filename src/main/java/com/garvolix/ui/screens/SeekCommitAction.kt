/*
 * Finishes a seek by moving the player to the dragged position, saving it through
 * saveMoviePosition, and then clearing the seeking flag. It pairs with SeekStartAction, which sets
 * that flag, and with PlaybackPositionUpdater, which fills the position while the user drags.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.garvolix.preferences.PreferencesManager

private class SeekCommitAction(
    private val exoPlayer: ExoPlayer,
    private val playbackPosition: MutableState<Long>,
    private val playbackDuration: MutableState<Long>,
    private val isLive: Boolean,
    private val prefs: PreferencesManager,
    private val streamId: Int,
    private val isSeeking: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // With a duration of 90000, a position of 95000 seeks to 90000 and -500 seeks to 0.
        // coerceIn throws if the duration state is below 0.
        exoPlayer.seekTo(playbackPosition.value.coerceIn(0L, playbackDuration.value))
        saveMoviePosition(exoPlayer, isLive, prefs, streamId, playbackPosition.value, playbackDuration.value)
        // The flag is cleared only after the seek and the save have both been issued.
        isSeeking.value = false
    }
}

internal fun seekCommit(exoPlayer: ExoPlayer, playbackPosition: MutableState<Long>, playbackDuration: MutableState<Long>, isLive: Boolean, prefs: PreferencesManager, streamId: Int, isSeeking: MutableState<Boolean>): () -> Unit =
    SeekCommitAction(exoPlayer, playbackPosition, playbackDuration, isLive, prefs, streamId, isSeeking)
