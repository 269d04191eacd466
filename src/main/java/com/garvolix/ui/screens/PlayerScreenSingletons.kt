package com.garvolix.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The two labels take RowScope, the two ripples take AnimatedVisibilityScope, and unlockIcon
 * takes none. Each val's type matches its source lambda.
 */
object PlayerScreenSingletons {
    internal val reloadLabel: @Composable RowScope.() -> Unit = playerReloadLabel
    internal val retryLabel: @Composable RowScope.() -> Unit = playerRetryLabel
    internal val seekBackRipple: @Composable AnimatedVisibilityScope.() -> Unit = playerSeekBackRipple
    internal val seekForwardRipple: @Composable AnimatedVisibilityScope.() -> Unit = playerSeekForwardRipple
    internal val unlockIcon: @Composable () -> Unit = playerUnlockIcon
}
