/*
 * Draws the player's overlay pieces: the level panel for brightness and volume gestures, the seek
 * ripple, the progress bar and the control buttons. Each composable only takes values and
 * callbacks, so player state and player calls stay with the caller. Content is drawn in white or
 * translucent white so it reads over dark video.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Brightness or volume panel: the icon over the level in percent. */
@Composable
fun GestureIndicator(icon: ImageVector, value: Float) {
    Column(
        Modifier.padding(24.dp).background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(12.dp)).padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(icon, contentDescription = null, tint = Color.White)
        // The level is truncated to a whole percent, so 0.555 shows as 55%. A value above 1 shows
        // more than 100%.
        Text("${(value * 100).toInt()}%", color = Color.White, fontSize = 12.sp)
    }
}

@Composable
fun SeekRipple(text: String, isForward: Boolean) {
    // The background comes after the 96.dp size, so the translucent circle is 96.dp wide. The
    // 32.dp padding around it is left clear.
    Column(
        Modifier.padding(32.dp).size(96.dp).background(Color.White.copy(alpha = 0.2f), CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the icon depends on isForward; the text is shown exactly as passed.
        Icon(if (isForward) Icons.Default.Forward10 else Icons.Default.Replay10, contentDescription = null, tint = Color.White)
        Text(text, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Minutes are not folded into hours: 5,430,000 ms gives 90:30.
 */
private fun formatTime(ms: Long) = "%02d:%02d".format(ms / 60_000, ms / 1000 % 60)

/** Live streams show how far the current EPG listing has run; movies get a seek slider over the buffered bar. */
@Composable
fun PlayerProgressBar(
    isLive: Boolean, isStreamSeekable: Boolean, epgProgress: Float,
    currentPosition: Long, duration: Long, bufferedPosition: Long,
    onSeekStart: () -> Unit, onSeekProgress: (Long) -> Unit, onSeekCommit: () -> Unit
) {
    // A live stream gets only the listing progress and returns before the time labels or slider
    // are composed.
    if (isLive) {
        LinearProgressIndicator(progress = { epgProgress }, modifier = Modifier.fillMaxWidth(), color = Color(0xFFD32F2F), trackColor = Color.White.copy(alpha = 0.3f))
        return
    }
    // coerceAtLeast(1) keeps max above zero. While the duration is 0 or unknown, the buffered
    // fraction never divides by zero and the slider range is never empty.
    val max = duration.coerceAtLeast(1L).toFloat()
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(formatTime(currentPosition), color = Color.White, fontSize = 11.sp)
        Box(Modifier.weight(1f).padding(horizontal = 8.dp), contentAlignment = Alignment.Center) {
            // Drawn first in the Box, so the slider paints over this buffered bar.
            LinearProgressIndicator(progress = { bufferedPosition / max }, modifier = Modifier.fillMaxWidth(), color = Color.White.copy(alpha = 0.4f), trackColor = Color.White.copy(alpha = 0.15f))
            // The value is clamped into valueRange. onSeekStart runs on every drag step before the
            // new position is sent, and the float is truncated to whole milliseconds. onSeekCommit
            // runs when the drag ends. A stream that cannot seek gets a disabled slider that still
            // shows the position.
            Slider(
                value = currentPosition.toFloat().coerceIn(0f, max),
                onValueChange = { onSeekStart(); onSeekProgress(it.toLong()) },
                valueRange = 0f..max,
                onValueChangeFinished = onSeekCommit,
                enabled = isStreamSeekable
            )
        }
        Text(formatTime(duration), color = Color.White, fontSize = 11.sp)
    }
}

/** The content description is the icon's name, e.g. "ArrowBack" or "Forward10". */
@Composable
fun ControlButton(icon: ImageVector, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // substringAfter returns the whole name when it contains no dot.
        Icon(icon, contentDescription = icon.name.substringAfter('.'), tint = Color.White)
    }
}

/**
 * A playing player shows Pause and a paused one shows PlayArrow, so the icon names the action a
 * tap performs.
 */
@Composable
fun PlayPauseButton(isPlaying: Boolean, onClick: () -> Unit) =
    ControlButton(if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow, onClick)

/** Shows the current mode's name (FIT, FILL, ZOOM). */
@Composable
fun AspectButton(aspectMode: AspectMode, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        // The label is the enum constant's name, so renaming a constant changes the text on
        // screen.
        Text(aspectMode.name, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
