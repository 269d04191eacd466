package com.garvolix.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * This runs only as AnimatedVisibility content. It passes false, the opposite of
 * playerSeekForwardRipple.
 */
internal val playerSeekBackRipple: @Composable AnimatedVisibilityScope.() -> Unit = {
    SeekRipple("\u221210s", false)
}
