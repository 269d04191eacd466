/*
 * A callback with no arguments that calls the view model's loadMovies, passing true every time.
 */
package com.garvolix.ui.screens

import com.garvolix.ui.viewmodel.VodViewModel

internal class MoviesLoadAction(
    private val vodViewModel: VodViewModel,
) : () -> Unit {
    override fun invoke() {
        vodViewModel.loadMovies(true)
    }
}
