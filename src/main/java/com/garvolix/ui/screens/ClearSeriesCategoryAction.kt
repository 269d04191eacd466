package com.garvolix.ui.screens

import com.garvolix.ui.viewmodel.VodViewModel

/**
 * The All chip's tap handler — clears the selected series category.
 */
internal class ClearSeriesCategoryAction(
    private val vodViewModel: VodViewModel,
) : () -> Unit {
    override fun invoke() {
        // Null means no category is chosen, which is what selects the All chip.
        vodViewModel.selectSeriesCategory(null)
    }
}
