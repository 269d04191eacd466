/*
 * Turns vertical drags into brightness or volume changes, picked by the screen half where the
 * gesture began. The returned lambda reads the start X from shared state, adjusts the window
 * brightness or the music stream, then shows the matching panel for two seconds.
 */
package com.garvolix.ui.screens

import android.media.AudioManager
import android.view.Window
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun BrightnessVolumeDragHandler(
    pointerScope: PointerInputScope,
    coroutineScope: CoroutineScope,
    gestureStartX: MutableState<Float>,
    brightnessPercent: MutableState<Float>,
    window: Window,
    showBrightnessPanel: MutableState<Boolean>,
    brightnessJob: MutableState<Job?>,
    volumePercent: MutableState<Float>,
    audioManager: AudioManager,
    maxVolume: Int,
    showVolumePanel: MutableState<Boolean>,
    volumeJob: MutableState<Job?>
): (PointerInputChange, Offset) -> Unit {
    return { change, dragAmount ->
        change.consume()
        // A full-height swipe changes the level by 1.0. An upward drag of 200 px on a 2000 px area
        // gives dragAmount.y -200 and delta 0.1, because the minus sign makes upward drags
        // increase the level.
        val sensitivity = pointerScope.size.height
        val delta = -dragAmount.y / sensitivity

        // Left half of the screen controls brightness, right half controls volume
        if (gestureStartX.value < pointerScope.size.width / 2f) {
            // Clamped to 0..1, the range screenBrightness takes. Reassigning window.attributes is
            // what applies the edited params.
            brightnessPercent.value = (brightnessPercent.value + delta).coerceIn(0f, 1f)
            val layoutParams = window.attributes
            layoutParams.screenBrightness = brightnessPercent.value
            window.attributes = layoutParams
            showBrightnessPanel.value = true
            // Cancelling the earlier timer keeps the panel visible until two seconds after the
            // latest drag event.
            brightnessJob.value?.cancel()
            brightnessJob.value = coroutineScope.launch {
                delay(2000)
                showBrightnessPanel.value = false
            }
        } else {
            volumePercent.value = (volumePercent.value + delta).coerceIn(0f, 1f)
            // With maxVolume 15 and level 0.5, toInt truncates 7.5 to index 7. Flag 0 asks for no
            // system volume UI.
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                (volumePercent.value * maxVolume).toInt(),
                0
            )
            showVolumePanel.value = true
            volumeJob.value?.cancel()
            volumeJob.value = coroutineScope.launch {
                delay(2000)
                showVolumePanel.value = false
            }
        }
    }
}
