/*
 * Turns ExoPlayer events into PlayerScreen's Compose state and restarts streams that fail.
 * PlayerListener writes every status change into the shared MutableState holders, restores the
 * saved position once on the first ready state, and on a live error schedules a delayed retry.
 * retryPlayback resets those holders and reloads the same URL. liveRetryCountState is shared by
 * both: errors raise it and real playback clears it.
 */
package com.garvolix.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.garvolix.preferences.PreferencesManager
import com.garvolix.utils.DeviceLogReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/* Player.Listener for PlayerScreen. Receives the screen's state holders as constructor
 * parameters and writes player events back into them through `.value`. */
class PlayerListener(
    private val isPlayingState: MutableState<Boolean>,
    private val liveRetryCountState: MutableState<Int>,
    private val hasReceivedFirstFrameState: MutableState<Boolean>,
    private val uiStateState: MutableState<PlayerUiState>,
    private val exoPlayer: ExoPlayer,
    private val savedPlaybackPosition: Long,
    private val isLive: Boolean,
    private val prefs: PreferencesManager,
    private val streamId: Int,
    private val restoredPlaybackPositionState: MutableState<Boolean>,
    private val playbackPositionState: MutableState<Long>,
    private val streamUrl: String,
    private val showSlowWarningState: MutableState<Boolean>,
    private val appContext: Context,
    private val channelName: String,
    private val scope: CoroutineScope
) : Player.Listener {
    /**
     * Reaching actual playback ends a failure streak, so the live retry budget starts over at
     * zero.
     */
    override fun onIsPlayingChanged(playing: Boolean) { isPlayingState.value = playing
        if (playing) { liveRetryCountState.value = 0
            hasReceivedFirstFrameState.value = true
            uiStateState.value = PlayerUiState.Playing } }
    override fun onPlaybackStateChanged(state: Int) { when (state) {
        // Before any frame has arrived the screen shows Loading; once a frame has been seen, a
        // stall shows Buffering.
        Player.STATE_BUFFERING -> uiStateState.value = if (hasReceivedFirstFrameState.value) PlayerUiState.Buffering else PlayerUiState.Loading
        Player.STATE_READY -> { hasReceivedFirstFrameState.value = true
            val dur = exoPlayer.duration
            // Restore the saved position once, unless it is too close to the start or the end
            if (!restoredPlaybackPositionState.value && dur > 0L) { val s = savedPlaybackPosition.coerceIn(0L, dur)
                // With dur 100000 and a saved 50000, 10000 < 50000 < 70000, so it seeks; a saved
                // 5000 or 80000 starts where loading left it.
                if (s > 10_000L && s < dur - 30_000L) { exoPlayer.seekTo(s); playbackPositionState.value = s }
                // The flag is set even when no seek happens, so the check runs once per load.
                restoredPlaybackPositionState.value = true }
            // Being ready while paused leaves the state alone; onIsPlayingChanged sets Playing
            // later.
            if (exoPlayer.isPlaying) { uiStateState.value = PlayerUiState.Playing } }
        Player.STATE_ENDED -> { uiStateState.value = PlayerUiState.Ended
            // A live stream that ends reloads right away, without counting a retry; a finished
            // movie drops its stored position.
            if (isLive) retryPlayback(isLive, savedPlaybackPosition, exoPlayer, streamUrl,
                liveRetryCountState, uiStateState, showSlowWarningState,
                hasReceivedFirstFrameState, restoredPlaybackPositionState)
            else prefs.clearPlaybackPosition(streamId) }
        else -> {} } }
    override fun onPlayerError(error: PlaybackException) {
        uiStateState.value = PlayerUiState.Error("تعذر تشغيل البث")
        DeviceLogReporter.report(
            context = appContext,
            event = "player_error",
            message = "code=${error.errorCode} ${error.message ?: error.javaClass.simpleName}",
            screen = "player",
            extra = "channel=$channelName live=$isLive retry=${liveRetryCountState.value} url=${DeviceLogReporter.maskUrl(streamUrl)}"
        )
        // Counts 0, 1 and 2 allow a retry, so at most three run per failure streak until playback
        // resets the count.
        if (isLive && liveRetryCountState.value < 3) {
            liveRetryCountState.value++
            scope.launch { delay(3_000)
                // The three-second delay runs in the screen's scope, so it stops if that scope is
                // cancelled first.
                retryPlayback(isLive, savedPlaybackPosition, exoPlayer, streamUrl,
                liveRetryCountState, uiStateState, showSlowWarningState,
                hasReceivedFirstFrameState, restoredPlaybackPositionState) }
        }
    }
}

/** Resets the screen state and reloads the stream into the player. */
internal fun retryPlayback(
    isLive: Boolean,
    savedPlaybackPosition: Long,
    exoPlayer: ExoPlayer,
    streamUrl: String,
    liveRetryCountState: MutableState<Int>,
    uiStateState: MutableState<PlayerUiState>,
    showSlowWarningState: MutableState<Boolean>,
    hasReceivedFirstFrameState: MutableState<Boolean>,
    restoredPlaybackPositionState: MutableState<Boolean>,
    resetRetries: Boolean = false
) {
    if (resetRetries) liveRetryCountState.value = 0
    uiStateState.value = PlayerUiState.Loading
    showSlowWarningState.value = false
    // Live reloads show Loading until a new frame arrives; movies keep showing Buffering for
    // stalls.
    hasReceivedFirstFrameState.value = !isLive
    // For live streams this marks the position as already restored, so the ready handler never
    // seeks. For movies it lets the restore run again.
    restoredPlaybackPositionState.value = isLive
    // The media id is built from the URL's hash with a live or movie prefix. The saved position is
    // passed as the start point.
    exoPlayer.setMediaItem(
        MediaItem.Builder().setUri(streamUrl)
            .setMediaId(if (isLive) "live-${streamUrl.hashCode()}" else "movie-${streamUrl.hashCode()}")
            .build(), savedPlaybackPosition
    )
    exoPlayer.prepare()
    exoPlayer.play()
}
