package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Tap handler that opens the series search.
 */
internal class SeriesSearchOpenAction(
    private val searchActive: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Always sets true, so repeated taps keep search open rather than toggling it.
     */
    override fun invoke() {
        searchActive.value = true
    }
}
