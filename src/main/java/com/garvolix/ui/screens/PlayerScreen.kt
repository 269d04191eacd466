/*
 * Runs the full-screen video player. It builds one ExoPlayer, attaches a listener that shares the
 * screen's uiState, and draws the PlayerView under loading and error indicators, gesture panels,
 * seek ripples and a control overlay. All mutable state lives in remembered MutableState holders
 * created at the top and passed by reference into helper classes. The listener, the gesture
 * handlers, the retry actions and the overlay therefore read and write the same values. Effects
 * handle setup and teardown: pausing on stop, preparing the player, keeping the screen on,
 * fullscreen window settings, EPG loading, and a half-second poll of the player's position.
 */
package com.garvolix.ui.screens

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.garvolix.MainActivity
import com.garvolix.preferences.PreferencesManager
import com.garvolix.preferences.SubtitleSize
import com.garvolix.ui.theme.LocalAppStrings
import com.garvolix.ui.viewmodel.ChannelsViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Plays [streamUrl] full screen under the overlay, which a tap shows or hides. Every composable
 * lambda here captures state: the fixed ones come from PlayerScreenSingletons.
 */
@Composable
fun PlayerScreen(streamUrl: String, channelName: String, streamId: Int, isLive: Boolean, subtitleSize: SubtitleSize, onBack: () -> Unit) {
    val context = LocalContext.current
    val activity = context as? Activity
    val window = activity?.window
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val channelsViewModel: ChannelsViewModel = hiltViewModel()
    // Both values are created inside remember, so they are read once at first composition. A
    // position saved later does not change savedPlaybackPosition.
    val prefs = remember { PreferencesManager(context) }
    val savedPlaybackPosition = remember { prefs.getPlaybackPosition(streamId) }
    // The AudioManager may be null. maxVolume then falls back to 1, so the volume fraction below
    // never divides by zero.
    val audioManager = remember { context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager }
    val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 1
    // Both seek increments are 10,000 ms, matching the ten-second icons that SeekRipple draws.
    val exoPlayer = remember {
        ExoPlayer.Builder(context).setSeekBackIncrementMs(10_000).setSeekForwardIncrementMs(10_000).build()
    }
    val isPlaying = remember { mutableStateOf(false) }
    val liveRetryCount = remember { mutableStateOf(0) }
    val hasReceivedFirstFrame = remember { mutableStateOf(false) }
    val uiState = remember { mutableStateOf<PlayerUiState>(PlayerUiState.Loading) }
    // Starts true for live streams and false for movies. It goes to PlayerListener and to both
    // retry actions along with savedPlaybackPosition.
    val restoredPlaybackPosition = remember { mutableStateOf(isLive) }
    val playbackPosition = remember { mutableStateOf(0L) }
    val playbackDuration = remember { mutableStateOf(0L) }
    val bufferedPosition = remember { mutableStateOf(0L) }
    val isStreamSeekable = remember { mutableStateOf(false) }
    val isSeeking = remember { mutableStateOf(false) }
    val showSlowWarning = remember { mutableStateOf(false) }
    val showControls = remember { mutableStateOf(true) }
    val isLocked = remember { mutableStateOf(false) }
    val isFullscreen = remember { mutableStateOf(false) }
    // The starting mode is the name stored in preferences, passed through AspectMode.fromName.
    val aspectMode = remember { mutableStateOf(AspectMode.fromName(prefs.getPlayerAspectMode())) }
    val clock = remember { mutableStateOf("") }
    val showBackwardRipple = remember { mutableStateOf(false) }
    val showForwardRipple = remember { mutableStateOf(false) }
    val gestureStartX = remember { mutableStateOf(0f) }
    // Brightness starts at 0.5 instead of being read from the window.
    val brightnessPercent = remember { mutableStateOf(0.5f) }
    // The current music-stream volume over its maximum: for example, 9 of 15 gives 0.6.
    val volumePercent = remember { mutableStateOf((audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0) / maxVolume.toFloat()) }
    val showBrightnessPanel = remember { mutableStateOf(false) }
    val showVolumePanel = remember { mutableStateOf(false) }
    // The panel jobs are held in state and handed to handleDragGestures together with the matching
    // panel flags.
    val brightnessJob = remember { mutableStateOf<Job?>(null) }
    val volumeJob = remember { mutableStateOf<Job?>(null) }
    val currentEpg = channelsViewModel.currentEpg.collectAsState()
    val nextEpg = channelsViewModel.nextEpg.collectAsState()
    // The subtitle setting sizes the EPG text: 11, 12 or 14 sp for small, medium and large.
    val epgFontSize = when (subtitleSize) { SubtitleSize.SMALL -> 11.sp; SubtitleSize.MEDIUM -> 12.sp; SubtitleSize.LARGE -> 14.sp }

    BackHandler(onBack = onBack)
    // Declared first so it is disposed last: the listener is gone before the position is saved
    // and the player released.
    DisposableEffect(lifecycleOwner) {
        // Only ON_STOP is handled: the player pauses when the screen stops, and nothing here
        // resumes it on ON_START.
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_STOP) exoPlayer.pause() }
        lifecycleOwner.lifecycle.addObserver(observer)
        PlayerDisposableEffect(lifecycleOwner, observer, exoPlayer, isLive, prefs, streamId)
    }
    // Keyed on the remembered player, so this runs once. The listener is added before the media
    // item is set and prepared, so it sees the first state changes.
    DisposableEffect(exoPlayer) {
        val listener = PlayerListener(isPlaying, liveRetryCount, hasReceivedFirstFrame, uiState, exoPlayer, savedPlaybackPosition,
            isLive, prefs, streamId, restoredPlaybackPosition, playbackPosition, streamUrl, showSlowWarning,
            context.applicationContext, channelName, scope)
        exoPlayer.addListener(listener)
        // Starts from 0; PlayerListener seeks to the saved position once the length is known.
        exoPlayer.setMediaItem(MediaItem.fromUri(streamUrl))
        exoPlayer.prepare()
        exoPlayer.play()
        PlayerScreenDisposeListener(exoPlayer, listener)
    }
    DisposableEffect(Unit) {
        // The screen stays on and picture-in-picture is allowed while the player is shown. The
        // dispose object receives the window and activity.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        MainActivity.setPlayerAllowsPip(true)
        PlayerScreenDisposeWindow(window, activity)
    }
    // Re-runs on each fullscreen toggle. Fullscreen hides the system bars and locks to sensor
    // landscape; leaving it shows the bars again and hands orientation back to the system.
    LaunchedEffect(isFullscreen.value) {
        window?.let { WindowCompat.getInsetsController(it, it.decorView) }?.run {
            if (isFullscreen.value) hide(WindowInsetsCompat.Type.systemBars()) else show(WindowInsetsCompat.Type.systemBars())
        }
        activity?.requestedOrientation =
            if (isFullscreen.value) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
    // Movies have no listings, so this also clears the last channel's.
    LaunchedEffect(streamId) { channelsViewModel.loadEpg(streamId) }
    // Keyed on the state, so any change away from Loading cancels the pending delay. The warning
    // appears only after 10 s of unbroken Loading, and this effect never clears it.
    LaunchedEffect(uiState.value) {
        if (uiState.value == PlayerUiState.Loading) { delay(10_000); showSlowWarning.value = true }
    }
    // Polls every 500 ms until the screen leaves composition, which cancels the loop.
    LaunchedEffect(exoPlayer) {
        while (true) {
            clock.value = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            // Skipped during a drag, so the slider thumb follows the finger instead of jumping
            // back to the polled position.
            if (!isSeeking.value) playbackPosition.value = exoPlayer.currentPosition
            // ExoPlayer reports an unknown duration as a negative constant (C.TIME_UNSET), so it
            // is shown as 0 until the length is known.
            playbackDuration.value = exoPlayer.duration.coerceAtLeast(0L)
            bufferedPosition.value = exoPlayer.bufferedPosition
            isStreamSeekable.value = exoPlayer.isCurrentMediaItemSeekable
            delay(500)
        }
    }

    // Box draws its children in order: the video sits at the back, with the indicators, ripples,
    // panels and controls above it. Both gesture detectors are keyed on isLocked.value, so locking
    // or unlocking restarts them.
    Box(
        Modifier.fillMaxSize().background(Color.Black)
            .pointerInput(isLocked.value) { handleTapGestures(this, isLocked, isLive, exoPlayer, scope, showBackwardRipple, showForwardRipple, showControls) }
            .pointerInput(isLocked.value) {
                handleDragGestures(isLocked, gestureStartX, scope, brightnessPercent, window, showBrightnessPanel, brightnessJob,
                    volumePercent, audioManager, maxVolume, showVolumePanel, volumeJob)
            }
    ) {
        // update runs again on recomposition, so a new aspectMode reaches the PlayerView.
        AndroidView(factory = PlayerViewFactory(exoPlayer), modifier = Modifier.fillMaxSize(), update = ResizeModeUpdater(aspectMode))
        // Error shows its message with a retry button, Loading and Buffering show a spinner, and
        // any other state draws nothing over the video.
        when (val state = uiState.value) {
            is PlayerUiState.Error -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(state.message, color = Color.White)
                Button(
                    onClick = RetryAfterErrorAction(isLive, savedPlaybackPosition, exoPlayer, streamUrl, liveRetryCount, uiState,
                        showSlowWarning, hasReceivedFirstFrame, restoredPlaybackPosition),
                    content = PlayerScreenSingletons.retryLabel
                )
            }
            PlayerUiState.Loading, PlayerUiState.Buffering -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = Color.White)
                // The reload button needs both Loading and the slow warning, so it never shows
                // while Buffering.
                if (state == PlayerUiState.Loading && showSlowWarning.value) Button(
                    onClick = ReloadSlowStreamAction(isLive, savedPlaybackPosition, exoPlayer, streamUrl, liveRetryCount, uiState,
                        showSlowWarning, hasReceivedFirstFrame, restoredPlaybackPosition),
                    content = PlayerScreenSingletons.reloadLabel
                )
            }
            else -> {}
        }
        // Gestures pick their side by absolute x, so the ripples and panels sit left and right in RTL too.
        AnimatedVisibility(showBackwardRipple.value, Modifier.align(AbsoluteAlignment.CenterLeft), content = PlayerScreenSingletons.seekBackRipple)
        AnimatedVisibility(showForwardRipple.value, Modifier.align(AbsoluteAlignment.CenterRight), content = PlayerScreenSingletons.seekForwardRipple)
        // The brightness panel sits on the absolute left and the volume panel on the right, and
        // each slides in and out horizontally.
        AnimatedVisibility(
            showBrightnessPanel.value, Modifier.align(AbsoluteAlignment.CenterLeft),
            enter = slideInHorizontally(initialOffsetX = NegateInt), exit = slideOutHorizontally(targetOffsetX = NegateInt)
        ) { with(BrightnessIndicatorContent(brightnessPercent)) { Content() } }
        AnimatedVisibility(
            showVolumePanel.value, Modifier.align(AbsoluteAlignment.CenterRight),
            enter = slideInHorizontally(initialOffsetX = FullWidthOffset), exit = slideOutHorizontally(targetOffsetX = FullWidthOffset)
        ) { with(PlayerVolumeIcon(volumePercent)) { Content() } }
        // The controls slide vertically at the bottom. PlayerOverlayContent receives almost all
        // the shared state, including the same retry inputs as the buttons above.
        AnimatedVisibility(
            showControls.value, Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = FullHeightOffset), exit = slideOutVertically(targetOffsetY = FullHeightOffset)
        ) {
            with(PlayerOverlayContent(isLocked, clock, LocalAppStrings.current, isLive, channelName, currentEpg, epgFontSize, nextEpg,
                isStreamSeekable, playbackPosition, playbackDuration, bufferedPosition, isSeeking, exoPlayer, prefs, streamId, onBack,
                savedPlaybackPosition, streamUrl, liveRetryCount, uiState, showSlowWarning, hasReceivedFirstFrame, restoredPlaybackPosition,
                isPlaying, activity, showControls, aspectMode, isFullscreen)) { Content() }
        }
    }
}
