package com.garvolix.ui.screens

import androidx.compose.runtime.Composable

/**
 * lambda-1 and lambda-2 point at seriesScreenLambda1 and seriesScreenLambda2 respectively.
 */
object `ComposableSingletons$SeriesScreenKt` {
    internal val `lambda-1`: @Composable () -> Unit = seriesScreenLambda1
    internal val `lambda-2`: @Composable () -> Unit = seriesScreenLambda2
}
