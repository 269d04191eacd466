package com.garvolix.ui.screens

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Build
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.garvolix.MainActivity
import com.garvolix.model.EpgListing
import com.garvolix.preferences.PreferencesManager
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Picture-in-picture needs API 26; below it the button leaves the player instead. */
internal fun enterPip(activity: Activity?, onBackClick: () -> Unit, showControls: MutableState<Boolean>) {
    if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return onBackClick()
    MainActivity.setPlayerPipRequested(true)
    showControls.value = false
    activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
}

/**
 * Nothing for live streams or before the movie's length is known; an ended movie keeps the
 * position PlayerListener cleared.
 */
internal fun saveMoviePosition(
    exoPlayer: ExoPlayer, isLive: Boolean, prefs: PreferencesManager, streamId: Int,
    positionMs: Long = exoPlayer.currentPosition, durationMs: Long = exoPlayer.duration
) {
    if (isLive || durationMs <= 0 || exoPlayer.playbackState == Player.STATE_ENDED) return
    prefs.setPlaybackPosition(streamId, positionMs)
}

/** The protocol sends titles in base64; text that doesn't decode to UTF-8 is shown as it came. */
fun EpgListing.decodedTitle(): String {
    val raw = title.orEmpty()
    return runCatching { Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(Base64.decode(raw, Base64.DEFAULT))).toString() }.getOrDefault(raw)
}

private fun clockTime(epochSeconds: Long?) =
    epochSeconds?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(it * 1000)) } ?: ""

internal fun epgStartTime(epg: EpgListing): String = clockTime(epg.startTimestamp)

internal fun epgTimeRange(epg: EpgListing): String =
    if (epg.startTimestamp == null || epg.stopTimestamp == null) "" else "${clockTime(epg.startTimestamp)} - ${clockTime(epg.stopTimestamp)}"

internal fun epgProgress(epg: EpgListing): Float {
    val start = epg.startTimestamp ?: return 0f
    val stop = epg.stopTimestamp ?: return 0f
    return if (stop > start) ((System.currentTimeMillis() / 1000 - start).toFloat() / (stop - start)).coerceIn(0f, 1f) else 0f
}
