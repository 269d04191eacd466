package com.garvolix.ui.screens

import androidx.compose.runtime.Composable

/**
 * searchIcon and refreshIcon point at seriesSearchIcon and seriesRefreshIcon respectively.
 */
object SeriesScreenSingletons {
    internal val searchIcon: @Composable () -> Unit = seriesSearchIcon
    internal val refreshIcon: @Composable () -> Unit = seriesRefreshIcon
}
