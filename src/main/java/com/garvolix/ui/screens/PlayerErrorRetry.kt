/*
 * Waits for a delay that grows linearly with the live retry count, then passes all player and UI
 * state to retryPlayback with the count kept.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal suspend fun retryAfterPlayerError(
    liveRetryCount: MutableState<Int>,
    isLive: Boolean,
    savedPlaybackPosition: Long,
    exoPlayer: ExoPlayer,
    streamUrl: String,
    uiState: MutableState<PlayerUiState>,
    showSlowWarning: MutableState<Boolean>,
    hasReceivedFirstFrame: MutableState<Boolean>,
    restoredPlaybackPosition: MutableState<Boolean>
) {
    // A count of 0 retries at once, while a count of 3 waits 6000 ms. The count itself is not
    // changed here.
    val retryCount = liveRetryCount.value
    // Wait longer the more retries have already happened.
    delay(2000L * retryCount)
    // resetRetries = false keeps the existing count rather than restarting it.
    retryPlayback(
        isLive,
        savedPlaybackPosition,
        exoPlayer,
        streamUrl,
        liveRetryCount,
        uiState,
        showSlowWarning,
        hasReceivedFirstFrame,
        restoredPlaybackPosition,
        resetRetries = false
    )
}
