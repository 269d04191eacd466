package com.garvolix.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrightnessHigh
import androidx.compose.material.icons.filled.BrightnessLow
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

private class BrightnessIndicatorContent(
    private val brightnessPercent: MutableState<Float>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        // A value above 0.5f picks the high icon, and 0.5f itself or less picks the low one. Both
        // icon and value are read from the state each time.
        GestureIndicator(
            icon = if (brightnessPercent.value > 0.5f) Icons.Default.BrightnessHigh else Icons.Default.BrightnessLow,
            value = brightnessPercent.value
        )
    }
}
