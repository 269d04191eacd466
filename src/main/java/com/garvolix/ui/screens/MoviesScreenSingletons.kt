package com.garvolix.ui.screens

import androidx.compose.runtime.Composable

/**
 * searchIcon and refreshIcon point at moviesSearchIcon and moviesRefreshIcon respectively.
 */
object MoviesScreenSingletons {
    internal val searchIcon: @Composable () -> Unit = moviesSearchIcon
    internal val refreshIcon: @Composable () -> Unit = moviesRefreshIcon
}
