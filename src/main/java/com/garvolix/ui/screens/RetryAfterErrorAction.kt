/*
 * Holds the same nine values as ReloadSlowStreamAction and forwards them unchanged to
 * retryPlayback on each invoke, so it can be passed wherever a () -> Unit callback is expected.
 * The position is frozen when the object is built, whereas the MutableState references let
 * retryPlayback work on the caller's current state.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

/**
 * A no-argument callable that calls retryPlayback with the values captured at construction;
 * savedPlaybackPosition is a fixed snapshot, not re-read.
 */
internal class RetryAfterErrorAction(
    private val isLive: Boolean,
    private val savedPlaybackPosition: Long,
    private val exoPlayer: ExoPlayer,
    private val streamUrl: String,
    private val liveRetryCount: MutableState<Int>,
    private val uiState: MutableState<PlayerUiState>,
    private val showSlowWarning: MutableState<Boolean>,
    private val hasReceivedFirstFrame: MutableState<Boolean>,
    private val restoredPlaybackPosition: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The argument order must track retryPlayback's signature; both action classes would need
        // the same edit.
        retryPlayback(
                isLive,
                savedPlaybackPosition,
                exoPlayer,
                streamUrl,
                liveRetryCount,
                uiState,
                showSlowWarning,
                hasReceivedFirstFrame,
                restoredPlaybackPosition
            )
    }
}
