package com.garvolix.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Counterpart of playerScreenLambda3: the plus label is paired with true.
 */
internal val playerScreenLambda4: @Composable AnimatedVisibilityScope.() -> Unit = {
    SeekRipple("+10s", true)
}
