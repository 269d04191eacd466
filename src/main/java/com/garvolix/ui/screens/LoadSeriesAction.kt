package com.garvolix.ui.screens

import com.garvolix.ui.viewmodel.VodViewModel

/**
 * Tap handler that reloads the series list.
 */
internal class LoadSeriesAction(
    private val vodViewModel: VodViewModel,
) : () -> Unit {
    override fun invoke() {
        // Passes the same argument on every tap, so each tap issues an identical reload request.
        vodViewModel.loadSeries(true)
    }
}
