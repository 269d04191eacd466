package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

/**
 * isLive, savedPlaybackPosition and streamUrl are fixed when this action is built. The
 * MutableState holders are shared with the screen, so any resets retryPlayback makes to them reach
 * every reader.
 */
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
        retryPlayback(
            isLive = isLive,
            savedPlaybackPosition = savedPlaybackPosition,
            exoPlayer = exoPlayer,
            streamUrl = streamUrl,
            liveRetryCount = liveRetryCount,
            uiState = uiState,
            showSlowWarning = showSlowWarning,
            hasReceivedFirstFrame = hasReceivedFirstFrame,
            restoredPlaybackPosition = restoredPlaybackPosition
        )
    }
}
