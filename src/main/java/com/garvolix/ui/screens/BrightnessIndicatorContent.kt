/*
 * Draws the brightness gesture indicator from a shared brightness state, choosing the high or low
 * icon by the level and passing the raw value through as the indicator's value.
 */
package com.garvolix.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrightnessHigh
import androidx.compose.material.icons.filled.BrightnessLow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class BrightnessIndicatorContent(
    private val brightnessPercent: MutableState<Float>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Exactly 0.5 shows the low icon because the test is strictly greater, while 0.51 shows
        // BrightnessHigh.
        GestureIndicator(
            icon = if (brightnessPercent.value > 0.5f) Icons.Default.BrightnessHigh else Icons.Default.BrightnessLow,
            value = brightnessPercent.value
        )
    }
}
