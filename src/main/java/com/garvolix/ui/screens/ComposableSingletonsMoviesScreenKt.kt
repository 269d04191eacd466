package com.garvolix.ui.screens

import androidx.compose.runtime.Composable

/**
 * lambda-1 and lambda-2 point at moviesScreenLambda1 and moviesScreenLambda2 respectively.
 */
object `ComposableSingletons$MoviesScreenKt` {
    internal val `lambda-1`: @Composable () -> Unit = moviesScreenLambda1
    internal val `lambda-2`: @Composable () -> Unit = moviesScreenLambda2
}
