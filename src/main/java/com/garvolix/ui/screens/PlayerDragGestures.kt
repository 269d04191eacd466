/*
 * Turns vertical drags on the player into brightness or volume changes, chosen by which half of
 * the screen the drag began in. The start x is saved on drag start and read on every later drag
 * step, so a drag keeps controlling the same thing even if it crosses the middle. Each step moves
 * the matching percent, applies it to the window or audio stream, shows a panel and restarts a 700
 * ms hide job. The caller owns all the state holders and the coroutine scope.
 */
package com.garvolix.ui.screens

import android.media.AudioManager
import android.view.Window
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.handleDragGestures(
    isLocked: MutableState<Boolean>,
    gestureStartX: MutableState<Float>,
    coroutineScope: CoroutineScope,
    brightnessPercent: MutableState<Float>,
    window: Window?,
    showBrightnessPanel: MutableState<Boolean>,
    brightnessJob: MutableState<Job?>,
    volumePercent: MutableState<Float>,
    audioManager: AudioManager?,
    maxVolume: Int,
    showVolumePanel: MutableState<Boolean>,
    volumeJob: MutableState<Job?>
) {
    // The lock is read once, before detection starts, so a locked screen never sets up drag
    // handling here.
    if (isLocked.value) return
    detectDragGestures(
        onDragStart = { offset ->
            gestureStartX.value = offset.x
        },
        onDrag = { _, dragAmount ->
            val screenWidth = size.width.toFloat()
            val startX = gestureStartX.value
            
            // Left half controls brightness, right half controls volume.
            if (startX < screenWidth / 2) {
                // Screen y grows downward, so negating makes an upward drag raise the level, and
                // 400 px spans the whole 0..1 range. For example, dragging up 100 px adds 0.25.
                val drag = -dragAmount.y / 400f
                val next = (brightnessPercent.value + drag).coerceIn(0f, 1f)
                brightnessPercent.value = next

                // With no window the percent is still stored, but this drag step ends before the
                // brightness is applied or the panel is shown.
                val w = window ?: return@detectDragGestures
                // Reassigning the attributes makes the window apply the new screenBrightness,
                // which is in the same 0..1 range.
                w.attributes = w.attributes.apply { screenBrightness = next }

                showBrightnessPanel.value = true
                // Cancelling the previous hide job keeps the panel visible while the drag
                // continues, so it hides 700 ms after the last step.
                brightnessJob.value?.cancel()
                brightnessJob.value = coroutineScope.launch {
                    delay(700)
                    showBrightnessPanel.value = false
                }
            } else {
                val drag = -dragAmount.y / 400f
                val next = (volumePercent.value + drag).coerceIn(0f, 1f)
                volumePercent.value = next

                // The fraction is scaled to the stream's step count and truncated. For example,
                // 0.55 of 15 gives step 8, and flag 0 requests no system volume UI.
                audioManager?.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    (next * maxVolume).toInt(),
                    0
                )

                showVolumePanel.value = true
                volumeJob.value?.cancel()
                volumeJob.value = coroutineScope.launch {
                    delay(700)
                    showVolumePanel.value = false
                }
            }
        }
    )
}
