package com.garvolix.ui.screens

import androidx.compose.runtime.Composable

/**
 * refreshIcon holds the single shared matchesRefreshIcon instance.
 */
object MatchesScreenSingletons {
    internal val refreshIcon: @Composable () -> Unit = matchesRefreshIcon
}
