package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.garvolix.model.VodStream
import com.garvolix.ui.viewmodel.VodViewModel

class MovieGridItem(
    private val items: List<VodStream>,
    private val vodViewModel: VodViewModel,
    private val onMovieClick: (Any?, Any?, Any?) -> Unit,
    private val movieError: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
            // index must lie within items; an out-of-range index throws instead of drawing an
            // empty cell.
            val movie = items[index]
            // On failure no navigation happens, and movieError gets the error message or a fixed
            // fallback text. On success the image passed on is coverUrl, or icon when coverUrl is
            // null.
            MovieCard(
                movie = movie,
                onClick = {
                    // Resolve the playback URL first; only open the movie once it is known.
                    vodViewModel.getMovieUrl(movie.streamId, movie.name, movie.extension) { result ->
                        result.fold(
                            onSuccess = { url ->
                                onMovieClick(movie.streamId, movie.name, movie.coverUrl ?: movie.icon)
                            },
                            onFailure = { err ->
                                movieError.value = err.message ?: "Movie URL not available"
                            }
                        )
                    }
                }
            )
    }
}
