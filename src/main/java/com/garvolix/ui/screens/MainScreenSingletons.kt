package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Only sportsBannerItem has a receiver (LazyGridItemScope); the others take none. Each member
 * mirrors the top-level main-screen value of the same name.
 */
object MainScreenSingletons {
    internal val title: @Composable () -> Unit = mainTitle
    internal val sportsBannerItem: @Composable LazyGridItemScope.() -> Unit = mainSportsBannerItem
    internal val closeSearchIcon: @Composable () -> Unit = mainCloseSearchIcon
    internal val sportsBannerArrow: @Composable () -> Unit = mainSportsBannerArrow
    internal val sportsChipIcon: @Composable () -> Unit = mainSportsChipIcon
    internal val favoritesChipIcon: @Composable () -> Unit = mainFavoritesChipIcon
}
