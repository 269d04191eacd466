package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState

// Switches the movies screen into search mode.
internal class MoviesSearchOpen(
    private val searchActive: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Only ever sets the flag to true; this action never clears search mode.
     */
    override fun invoke() {
        searchActive.value = true
    }
}
