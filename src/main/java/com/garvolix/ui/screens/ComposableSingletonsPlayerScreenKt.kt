package com.garvolix.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * lambda-1 and lambda-2 take RowScope, lambda-3 and lambda-4 take AnimatedVisibilityScope, and
 * lambda-5 takes none. Each val's type matches its source lambda.
 */
object `ComposableSingletons$PlayerScreenKt` {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = playerScreenLambda1
    internal val `lambda-2`: @Composable RowScope.() -> Unit = playerScreenLambda2
    internal val `lambda-3`: @Composable AnimatedVisibilityScope.() -> Unit = playerScreenLambda3
    internal val `lambda-4`: @Composable AnimatedVisibilityScope.() -> Unit = playerScreenLambda4
    internal val `lambda-5`: @Composable () -> Unit = playerScreenLambda5
}
