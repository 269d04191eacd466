/*
 * Builds a Long callback that writes each position it receives into the shared playback-position
 * state without clamping, since SeekCommitAction clamps it later.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState

private class PlaybackPositionUpdater(
    private val playbackPosition: MutableState<Long>,
) : Function1<Long, Unit> {
    override fun invoke(it: Long) {
        playbackPosition.value = it
    }
}

internal fun seekProgress(playbackPosition: MutableState<Long>): (Long) -> Unit = PlaybackPositionUpdater(playbackPosition)
