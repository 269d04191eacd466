/*
 * Renders one lazy-grid cell for a series: the index selects an entry from the held list, which
 * must cover every index the grid asks for, and a click action is built for it.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.garvolix.model.SeriesInfo

/**
 * Grid item content that renders one series card at the given index.
 */
internal class SeriesItemContent(
    private val items: List<SeriesInfo>,
    private val onSeriesClick: (String, String, Int) -> Unit,
    private val seriesError: MutableState<String?>,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        val series = items[index]
        // Keyed on the series and callback, so recomposition reuses the same action object until
        // either changes.
        val onClick = remember(series, onSeriesClick) {
            SeriesClickAction(series, onSeriesClick, seriesError)
        }
        SeriesCard(series, onClick)
    }
}
