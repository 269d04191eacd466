/*
 * Wraps SportsBannerSection as lazy grid item content, adding nothing of its own.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal val mainSportsBannerItem: @Composable LazyGridItemScope.() -> Unit = {
    SportsBannerSection()
}
