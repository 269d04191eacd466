package com.garvolix.ui.screens

import androidx.compose.runtime.Composable

/**
 * lambda-1 holds the single shared matchesScreenLambda1 instance.
 */
object `ComposableSingletons$MatchesScreenKt` {
    internal val `lambda-1`: @Composable () -> Unit = matchesScreenLambda1
}
