/*
 * Packs every argument retryPlayback needs into a no-argument callback, which liveRefresh returns.
 * isLive, savedPlaybackPosition and streamUrl are fixed when the action is built. The player and
 * the five state holders are shared references, so retryPlayback reads their current values when
 * it runs, and the other holders of those states see what it writes.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

private class RetryAction(
    private val isLive: Boolean,
    private val savedPlaybackPosition: Long,
    private val exoPlayer: ExoPlayer,
    private val streamUrl: String,
    private val liveRetryCount: MutableState<Int>,
    private val uiState: MutableState<PlayerUiState>,
    private val showSlowWarning: MutableState<Boolean>,
    private val hasReceivedFirstFrame: MutableState<Boolean>,
    private val restoredPlaybackPosition: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Named arguments map each field onto the parameter with the State suffix, so reordering
        // retryPlayback's parameters cannot silently swap two states of the same type.
        retryPlayback(
            isLive = isLive,
            savedPlaybackPosition = savedPlaybackPosition,
            exoPlayer = exoPlayer,
            streamUrl = streamUrl,
            liveRetryCountState = liveRetryCount,
            uiStateState = uiState,
            showSlowWarningState = showSlowWarning,
            hasReceivedFirstFrameState = hasReceivedFirstFrame,
            restoredPlaybackPositionState = restoredPlaybackPosition
        )
    }
}

/**
 * The saved position is captured at creation, so a later position needs a new action.
 */
internal fun liveRefresh(isLive: Boolean, savedPlaybackPosition: Long, exoPlayer: ExoPlayer, streamUrl: String, liveRetryCount: MutableState<Int>, uiState: MutableState<PlayerUiState>, showSlowWarning: MutableState<Boolean>, hasReceivedFirstFrame: MutableState<Boolean>, restoredPlaybackPosition: MutableState<Boolean>): () -> Unit =
    RetryAction(isLive, savedPlaybackPosition, exoPlayer, streamUrl, liveRetryCount, uiState, showSlowWarning, hasReceivedFirstFrame, restoredPlaybackPosition)
