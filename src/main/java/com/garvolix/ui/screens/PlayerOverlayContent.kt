/*
 * Draws the control overlay shown over the video player, switching between a minimal locked layout
 * and the full controls layout according to a shared lock flag. The class receives the player's
 * MutableState and State holders by reference, so the screen that creates it and this overlay read
 * and write the same values. Reading any holder's value during composition makes the overlay
 * recompose when that value changes. The overlay builds no behaviour of its own: each button and
 * seek callback comes from a handler factory that is given the exact state objects and the
 * ExoPlayer it needs.
 */
package com.garvolix.ui.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import com.garvolix.model.EpgListing
import com.garvolix.preferences.PreferencesManager
import com.garvolix.ui.theme.AppStrings

/** طبقة التحكم فوق المشغل: زر فك القفل في وضع القفل، وإلا معلومات القناة وشريط التقدم والأزرار. */
internal class PlayerOverlayContent(
    private val isLockedState: MutableState<Boolean>,
    private val clockState: MutableState<String>,
    private val strings: AppStrings,
    private val isLive: Boolean,
    private val channelName: String,
    private val currentEpg: State<EpgListing?>,
    private val epgFontSize: TextUnit,
    private val nextEpg: State<EpgListing?>,
    private val isStreamSeekable: MutableState<Boolean>,
    private val playbackPosition: MutableState<Long>,
    private val playbackDuration: MutableState<Long>,
    private val bufferedPosition: MutableState<Long>,
    private val isSeeking: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer,
    private val prefs: PreferencesManager,
    private val streamId: Int,
    private val onBackClick: () -> Unit,
    private val savedPlaybackPosition: Long,
    private val streamUrl: String,
    private val liveRetryCount: MutableState<Int>,
    private val uiState: MutableState<PlayerUiState>,
    private val showSlowWarning: MutableState<Boolean>,
    private val hasReceivedFirstFrame: MutableState<Boolean>,
    private val restoredPlaybackPosition: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val activity: Activity?,
    private val showControls: MutableState<Boolean>,
    private val aspectMode: MutableState<AspectMode>,
    private val isFullscreen: MutableState<Boolean>
) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be called from inside an
     * AnimatedVisibility content block. Exactly one of the two layouts is emitted on each
     * composition.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Reading isLockedState.value here subscribes this composable to the flag, so toggling the
        // lock from either layout swaps the whole overlay on the next recomposition.
        if (isLockedState.value) {
            // ── وضع القفل: الساعة وزر فك القفل ──
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f))))
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                // Only the clock and the unlock control remain while locked, so the rest of the
                // overlay cannot be reached until the lock is released.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(clockState.value, color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    // The weighted spacer takes all free width, pushing the unlock column to the
                    // far end of the row opposite the clock.
                    Spacer(modifier = Modifier.weight(1f))
                    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                        // The circle is filled by background first and then clip is applied, so
                        // the IconButton's content and touch feedback are also confined to the 48
                        // dp circle.
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .background(Color(0xFF1E88E5).copy(alpha = 0.9f), CircleShape)
                                .clip(CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            // remember keeps one handler instance across recompositions, since
                            // isLockedState is the same holder object for the life of this
                            // overlay.
                            IconButton(
                                onClick = remember { unlockScreen(isLockedState) }
                            ) { PlayerScreenSingletons.unlockIcon() }
                        }
                        Spacer(modifier = Modifier.height(3.dp))
                        Text(strings.unlock, color = Color.White.copy(alpha = 0.7f), fontSize = 10.sp)
                    }
                }
            }
        } else {
            // ── الوضع العادي ──
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.42f), Color.Black.copy(alpha = 0.94f))))
                    .padding(start = 14.dp, end = 14.dp, top = 46.dp, bottom = 12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Top row: a live or VOD badge, then a weighted column with the channel name and
                // programme lines, then the clock at the end.
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Box(
                        modifier = Modifier
                            .background(if (isLive) Color(0xFFD32F2F) else Color(0xFF1565C0), RoundedCornerShape(6.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        // The badge text and colour depend only on isLive: the live label comes
                        // from strings, while the VOD label is fixed.
                        Text(if (isLive) "● ${strings.live}" else "▶ VOD", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                        Text(channelName, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        // The current programme line is shown only when an EPG entry exists and
                        // its decoded title is not blank. A blank title hides the line even if
                        // times are available.
                        currentEpg.value?.let { epg ->
                            val title = epg.decodedTitle()
                            if (title.isNotBlank()) {
                                val timeStr = epgTimeRange(epg)
                                // When the time string is blank, only the title is shown, with no
                                // dangling separator.
                                val epgLine = if (timeStr.isNotBlank()) "$title  •  $timeStr" else title
                                Text(epgLine, color = Color.White.copy(alpha = 0.65f), fontSize = epgFontSize, overflow = TextOverflow.Ellipsis, maxLines = 1)
                            }
                        }
                        nextEpg.value?.let { epg ->
                            val title = epg.decodedTitle()
                            if (title.isNotBlank()) {
                                val timeStr = epgStartTime(epg)
                                val epgLine = if (timeStr.isNotBlank()) "$title  •  $timeStr" else title
                                // The next programme is drawn dimmer and 1 sp smaller than the
                                // current one, for example 13 sp when epgFontSize is 14 sp. Its
                                // time part comes from epgStartTime, not epgTimeRange.
                                Text("التالي: $epgLine", color = Color.White.copy(alpha = 0.4f), fontSize = (epgFontSize.value - 1f).sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                            }
                        }
                    }
                    // The clock sits after the weighted column, so long channel names or titles
                    // are ellipsised instead of pushing it off screen.
                    Text(clockState.value, color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp, fontWeight = FontWeight.Medium, modifier = Modifier.padding(start = 8.dp))
                }

                Spacer(modifier = Modifier.height(10.dp))
                // With no current EPG entry, progress falls back to 1f, which passes a full value
                // to the progress bar.
                val progress = currentEpg.value?.let { epgProgress(it) } ?: 1f
                val seekable = isStreamSeekable.value
                // Position, duration and buffered values are read from their holders on every
                // recomposition, so the bar follows whatever the screen writes into them.
                PlayerProgressBar(
                    isLive = isLive, isStreamSeekable = seekable, epgProgress = progress,
                    currentPosition = playbackPosition.value, duration = playbackDuration.value, bufferedPosition = bufferedPosition.value,
                    onSeekStart = remember { seekStart(isSeeking) },
                    onSeekProgress = remember { seekProgress(playbackPosition) },
                    onSeekCommit = seekCommit(exoPlayer, playbackPosition, playbackDuration, isLive, prefs, streamId, isSeeking)
                )

                Spacer(modifier = Modifier.height(8.dp))
                // Both branches below place eight children in the row, so SpaceEvenly spacing
                // stays the same for live and VOD.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly) {
                    ControlButton(icon = Icons.Default.ArrowBack, onClick = onBackClick)
                    if (!isLive) {
                        // For VOD the left slot holds a skip-back control. For live it holds a
                        // refresh control whose handler receives the retry counter, UI state and
                        // first-frame flags.
                        ControlButton(icon = Icons.Default.Replay10, onClick = skipBack(exoPlayer))
                    } else {
                        ControlButton(icon = Icons.Default.Refresh, onClick = liveRefresh(isLive, savedPlaybackPosition, exoPlayer, streamUrl, liveRetryCount, uiState, showSlowWarning, hasReceivedFirstFrame, restoredPlaybackPosition))
                    }
                    PlayPauseButton(isPlaying = isPlaying.value, onClick = togglePlay(exoPlayer))
                    // This handler also receives onBackClick and showControls along with the
                    // activity, and the activity may be null.
                    ControlButton(icon = Icons.Default.OpenInNew, onClick = openExternal(activity, onBackClick, showControls))
                    if (!isLive) {
                        ControlButton(icon = Icons.Default.Forward10, onClick = skipForward(exoPlayer))
                    } else {
                        // This placeholder takes the forward button's place on live streams so the
                        // item count and spacing stay balanced.
                        Spacer(modifier = Modifier.width(48.dp))
                    }
                    // The handler receives both prefs and the aspectMode holder, while the button
                    // shows aspectMode.value, so any change to the holder is redrawn here.
                    AspectButton(aspectMode = aspectMode.value, onClick = cycleAspect(prefs, aspectMode))
                    // The lock toggle receives showControls as well as the lock flag. It is
                    // remembered like the unlock handler because both holders are stable objects.
                    ControlButton(icon = Icons.Default.Lock, onClick = remember { toggleLock(isLockedState, showControls) })
                    // The icon is chosen from isFullscreen.value on each recomposition, while the
                    // remembered handler keeps writing to the same holder.
                    ControlButton(
                        icon = if (isFullscreen.value) Icons.Default.FullscreenExit else Icons.Default.Fullscreen,
                        onClick = remember { toggleFullscreen(isFullscreen) }
                    )
                }
            }
        }
    }
}
