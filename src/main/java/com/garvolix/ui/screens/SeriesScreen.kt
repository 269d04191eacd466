/*
 * Shows the series catalogue as a header with search and refresh, a row of category chips and a
 * three-column poster grid, all driven by StateFlows of VodViewModel. The screen collects those
 * flows as Compose state and calls loadSeries once when it enters composition. It sends search
 * text and chip choices back to the view model and renders displayedSeries as it arrives. Tapping
 * an item is handled by SeriesItemContent, which also receives the local seriesError state shown
 * above the grid.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garvolix.model.Category
import com.garvolix.model.SeriesInfo
import com.garvolix.ui.theme.LocalAppStrings
import com.garvolix.ui.viewmodel.VodViewModel

@Composable
fun SeriesScreen(gridState: LazyGridState, onPlay: (String, String, Int) -> Unit) {
    val strings = LocalAppStrings.current
    val vodViewModel: VodViewModel = hiltViewModel()
    val categories by vodViewModel.seriesCategories.collectAsState()
    // Kept as a State object rather than unwrapped with by, so the chip helpers receive the holder
    // and read its current value themselves.
    val selectedCatId = vodViewModel.selectedSeriesCatId.collectAsState()
    val search by vodViewModel.seriesSearch.collectAsState()
    val series by vodViewModel.displayedSeries.collectAsState()
    val isLoading by vodViewModel.isLoadingSeries.collectAsState()
    val error by vodViewModel.seriesError.collectAsState()
    // Both are remembered only for as long as this screen stays in composition; leaving the screen
    // resets the search toggle and clears any shown item error.
    val searchActive = remember { mutableStateOf(false) }
    val seriesError = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, the effect runs once per entry into composition, so each return to this
    // screen calls loadSeries again.
    LaunchedEffect(Unit) { vodViewModel.loadSeries() }

    Column(Modifier.fillMaxSize()) {
        VodHeader(
            strings.seriesTitle, strings.searchSeries, searchActive.value, search, vodViewModel::updateSeriesSearch,
            SeriesSearchOpenAction(searchActive), LoadSeriesAction(vodViewModel),
            SeriesScreenSingletons.searchIcon, SeriesScreenSingletons.refreshIcon,
        )
        LazyRow(contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The All chip is always the first item, ahead of every category from the view model.
            item { AllCategoryChip(selectedCatId, vodViewModel, strings)(this) }
            // Keys are looked up by index through categoryId, so category ids must be unique in
            // the list.
            items(
                categories.size,
                key = CategoryKeyLookup(Category::categoryId, categories),
                contentType = CategoryContentTypeLookup(CategoryDefaultContentType, categories),
            ) { CategoryChipItem(categories, selectedCatId, vodViewModel)(this, it) }
        }
        // This item-level error is separate from the view model's error, which VodContent handles;
        // it shows only when SeriesItemContent has set a non-null message.
        seriesError.value?.let { Text(it, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error) }
        // VodContent receives the loading and error flags, whether the list is empty and whether a
        // non-blank search is active, along with both empty-state texts, so it can choose what to
        // show in place of the grid.
        VodContent(
            isLoading, error, series.isEmpty(), search.isNotBlank(), strings.loadingSeries,
            strings.noSeriesFound, strings.noMatchingSeries, LoadSeriesAction(vodViewModel),
        ) {
            // The grid state is owned by the caller, so the scroll position outlives this
            // composable as long as the caller keeps the same LazyGridState. Every item spans
            // exactly one of the three columns.
            LazyVerticalGrid(GridCells.Fixed(3), state = gridState, contentPadding = PaddingValues(8.dp)) {
                items(
                    series.size,
                    key = SeriesKeyLookup(SeriesInfo::seriesId, series),
                    span = SeriesSpanLookup({ _, _ -> GridItemSpan(1) }, series),
                    contentType = SeriesContentTypeLookup(SeriesDefaultContentType, series),
                ) { with(SeriesItemContent(series, onPlay, seriesError)) { invoke(it) } }
            }
        }
    }
}

/**
 * Only the series name is shown on the card.
 */
@Composable
internal fun SeriesCard(series: SeriesInfo, onClick: () -> Unit) = PosterCard(series.name, onClick)
