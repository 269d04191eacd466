package com.garvolix.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Counterpart of playerSeekBackRipple: the plus label is paired with true.
 */
internal val playerSeekForwardRipple: @Composable AnimatedVisibilityScope.() -> Unit = {
    SeekRipple("+10s", true)
}
