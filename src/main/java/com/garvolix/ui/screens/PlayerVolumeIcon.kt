/*
 * Draws a gesture indicator for a shared volume level, as content inside an animated visibility
 * scope. The level is read on each composition, so changes to the state redraw it.
 */
package com.garvolix.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeDown
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PlayerVolumeIcon(
    private val volumePercent: MutableState<Float>
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        GestureIndicator(
                icon = when {
                    volumePercent.value > 0.5f -> Icons.Default.VolumeUp
                    volumePercent.value > 0f -> Icons.Default.VolumeDown
                    else -> Icons.Default.VolumeOff
                },
                value = volumePercent.value
            )
    }
}
