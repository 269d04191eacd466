/*
 * A click callback that builds a movie's stream URL and passes it, with the name and stream id, to
 * onMovieClick. If either step throws an exception, it writes a fixed message into movieError.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState

import com.garvolix.model.VodStream
import com.garvolix.ui.viewmodel.VodViewModel

internal class MoviesPlayAction(
    private val movie: VodStream,
    private val vodViewModel: VodViewModel,
    private val onMovieClick: (url: String, name: String, movieId: Int) -> Unit,
    private val movieError: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        try {
            // An extension that is blank or only whitespace falls back to mp4 before the URL is
            // built.
            val ext = movie.containerExtension.takeIf { it.isNotBlank() } ?: "mp4"
            onMovieClick(vodViewModel.buildMovieUrl(movie.streamId, ext), movie.name, movie.streamId)
        } catch (e: Exception) {
            movieError.value = "تعذر فتح الفيلم"
        }
    }
}
