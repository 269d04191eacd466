/*
 * Installs tap handling for the player surface. Double taps seek back or forward depending on
 * which half was tapped and flash a ripple. Single taps toggle the controls.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun handleTapGestures(
    pointerScope: PointerInputScope,
    isLocked: MutableState<Boolean>,
    isLive: Boolean,
    exoPlayer: ExoPlayer,
    coroutineScope: CoroutineScope,
    showBackwardRipple: MutableState<Boolean>,
    showForwardRipple: MutableState<Boolean>,
    showControls: MutableState<Boolean>
) {
    // The lock is read once on entry, and when it is set no detectors are installed.
    if (isLocked.value) return

    // Because onDoubleTap is supplied, a single tap reaches onTap only after the double-tap
    // timeout passes.
    pointerScope.detectTapGestures(
        onDoubleTap = { offset ->
            if (offset.x < pointerScope.size.width / 2f) {
                // Left half: seek back (live streams only show the ripple)
                if (!isLive) exoPlayer.seekBack()
                showBackwardRipple.value = true
                // A timer clears the ripple after 500 ms for backward and 700 ms for forward.
                coroutineScope.launch {
                    delay(500)
                    showBackwardRipple.value = false
                }
            } else {
                // Right half: seek forward (live streams only show the ripple)
                if (!isLive) exoPlayer.seekForward()
                showForwardRipple.value = true
                coroutineScope.launch {
                    delay(700)
                    showForwardRipple.value = false
                }
            }
        },
        onTap = { showControls.value = !showControls.value }
    )
}
