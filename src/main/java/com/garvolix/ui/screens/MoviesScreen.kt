/*
 * Shows the movie catalogue: a header with search and refresh, a row of category chips, and a
 * three-column poster grid, all driven by flows on VodViewModel. MoviesScreen collects those flows
 * and passes plain values and callbacks down to VodHeader and VodContent, which keep no state of
 * their own and take every text and action as parameters. Loading starts when the screen enters
 * composition, and the same load action serves both refresh and retry. PosterCard draws each grid
 * cell as a coloured card, and MovieCard adapts a VodStream to it.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garvolix.model.Category
import com.garvolix.model.VodStream
import com.garvolix.ui.theme.LocalAppStrings
import com.garvolix.ui.viewmodel.VodViewModel

/**
 * The caller owns gridState, so the grid's scroll position is held outside this composable. onPlay
 * goes to each MovieGridItem together with the view model and movieError.
 */
@Composable
fun MoviesScreen(gridState: LazyGridState, onPlay: (String, String, Int) -> Unit) {
    val strings = LocalAppStrings.current
    val vodViewModel: VodViewModel = hiltViewModel()
    val categories by vodViewModel.movieCategories.collectAsState()
    // Kept as a State object instead of a delegated value because it is handed whole to
    // MoviesAllChip and MoviesCategoryItem.
    val selectedCatId = vodViewModel.selectedMovieCatId.collectAsState()
    val search by vodViewModel.movieSearch.collectAsState()
    val movies by vodViewModel.displayedMovies.collectAsState()
    val isLoading by vodViewModel.isLoadingMovies.collectAsState()
    val error by vodViewModel.moviesError.collectAsState()
    // Remembered here, so the search field stays open across recompositions but starts closed
    // again whenever the screen re-enters composition.
    val searchActive = remember { mutableStateOf(false) }
    // This is separate from the view model's moviesError: it is handed to each MovieGridItem, and
    // when it is non-null it shows in error colour between the chips and the grid.
    val movieError = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so loadMovies runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vodViewModel.loadMovies() }

    Column(Modifier.fillMaxSize()) {
        VodHeader(
            strings.moviesTitle, strings.searchMovies, searchActive.value, search, vodViewModel::updateMovieSearch,
            MoviesSearchOpen(searchActive), MoviesLoadAction(vodViewModel),
            MoviesScreenSingletons.searchIcon, MoviesScreenSingletons.refreshIcon,
        )
        // The All chip is a single unkeyed item placed ahead of the categories.
        LazyRow(contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            item { MoviesAllChip(selectedCatId, vodViewModel, strings)() }
            // Keys come from categoryId, so each chip keeps its identity when categories are
            // added, removed or reordered. The ids must be unique, because lazy lists reject
            // duplicate keys.
            items(
                categories.size,
                key = MoviesCategoryKey({ (it as Category).categoryId }, categories),
                contentType = MoviesCategoryContentType(MoviesCategoryNoType, categories),
            ) { MoviesCategoryItem(categories, selectedCatId, vodViewModel)(it) }
        }
        // Shown only while movieError is non-null.
        movieError.value?.let { Text(it, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error) }
        VodContent(
            isLoading, error, movies.isEmpty(), search.isNotBlank(), strings.loadingMovies,
            strings.noMoviesFound, strings.noMatchingMovies, MoviesLoadAction(vodViewModel),
        ) {
            // The grid is composed only when VodContent reaches its else branch: not loading, no
            // error, and a non-empty list.
            LazyVerticalGrid(GridCells.Fixed(3), state = gridState, contentPadding = PaddingValues(8.dp)) {
                // Each movie fills one of the three columns and is keyed by streamId, so item
                // state follows the movie when the filtered list changes.
                items(
                    movies.size,
                    key = MoviesVodKey({ (it as VodStream).streamId }, movies),
                    span = MoviesVodSpan({ _, _ -> GridItemSpan(1) }, movies),
                    contentType = MoviesVodContentType(MoviesVodNoType, movies),
                ) { MovieGridItem(movies, vodViewModel, onPlay, movieError)(this, it) }
            }
        }
    }
}

/** Title with search and refresh buttons; the search field replaces the title once opened. */
@Composable
internal fun VodHeader(
    title: String, hint: String, searchActive: Boolean, query: String, onQuery: (String) -> Unit,
    onSearchOpen: () -> Unit, onRefresh: () -> Unit,
    searchIcon: @Composable () -> Unit, refreshIcon: @Composable () -> Unit,
) {
    val strings = LocalAppStrings.current
    // The title or the search field takes weight 1f, so the buttons keep their natural width at
    // the end of the row.
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (searchActive) {
            // While search is open, the search button is not composed and only refresh stays
            // beside the field.
            OutlinedTextField(query, onQuery, Modifier.weight(1f), placeholder = { Text(hint) }, singleLine = true)
        } else {
            Text(
                title,
                Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
            // The icon lambdas pass a null contentDescription, so screen readers get their label
            // from this semantics modifier.
            IconButton(onSearchOpen, Modifier.semantics { contentDescription = strings.search }, content = searchIcon)
        }
        IconButton(onRefresh, Modifier.semantics { contentDescription = strings.refresh }, content = refreshIcon)
    }
}

/** Loading, error (with retry), empty or no-match text, else the grid. */
@Composable
internal fun VodContent(
    loading: Boolean, error: String?, empty: Boolean, searching: Boolean, loadingText: String,
    emptyText: String, noMatchText: String, onRetry: () -> Unit, grid: @Composable () -> Unit,
) {
    val strings = LocalAppStrings.current
    // The when takes the first case that matches, so loading beats an error and an error beats an
    // empty list. For example, loading=true with a stale error still shows only the spinner.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        when {
            loading -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Text(loadingText, color = MaterialTheme.colorScheme.onBackground)
            }
            error != null -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(error, color = MaterialTheme.colorScheme.error)
                Button(onClick = onRetry) { Text(strings.retry) }
            }
            // An empty list shows noMatchText while a query is typed and emptyText otherwise.
            empty -> Text(if (searching) noMatchText else emptyText, color = MaterialTheme.colorScheme.onBackground)
            else -> grid()
        }
    }
}

/** No image loader: a plain coloured shape with the name on it. */
@Composable
internal fun PosterCard(name: String, onClick: () -> Unit) {
    // The outer 4.dp padding spaces the cards apart, and the 2:3 ratio sets the height from the
    // column width. clickable comes after clip, so the ripple stays inside the rounded corners.
    // The inner 6.dp padding keeps the name off the edges.
    Box(
        Modifier.padding(4.dp).aspectRatio(2f / 3f).clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.primaryContainer).clickable(onClick = onClick).padding(6.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The name sits at the bottom centre and is cut off after three lines.
        Text(name, color = MaterialTheme.colorScheme.onPrimaryContainer, textAlign = TextAlign.Center, maxLines = 3)
    }
}

/**
 * Only the movie's name is passed on, so the card shows nothing else from the VodStream.
 */
@Composable
internal fun MovieCard(movie: VodStream, onClick: () -> Unit) = PosterCard(movie.name, onClick)
