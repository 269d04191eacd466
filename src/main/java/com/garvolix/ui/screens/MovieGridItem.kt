/*
 * Renders one movie card in a lazy grid by looking up the movie at the given index and giving it a
 * play action built from the view model, the click callback and the shared error state.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.garvolix.model.VodStream
import com.garvolix.ui.viewmodel.VodViewModel

class MovieGridItem(
    private val items: List<VodStream>,
    private val vodViewModel: VodViewModel,
    private val onMovieClick: (String, String, Int) -> Unit,
    private val movieError: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
            // The index must lie within the items list, so the grid's item count has to match
            // items.size or this lookup throws.
            val movie = items[index]
            // MoviesPlayAction opens the movie URL; on failure movieError gets a fixed text.
            MovieCard(
                movie = movie,
                onClick = MoviesPlayAction(movie, vodViewModel, onMovieClick, movieError)
            )
    }
}
