/*
 * Tapping a category chip passes that chip's categoryId to the view model's selectSeriesCategory,
 * where the All chip passes null instead.
 */
package com.garvolix.ui.screens

import com.garvolix.model.Category
import com.garvolix.ui.viewmodel.VodViewModel

/**
 * A category chip's tap handler.
 */
internal class SelectSeriesCategoryAction(
    private val vodViewModel: VodViewModel,
    private val cat: Category,
) : () -> Unit {
    override fun invoke() {
        vodViewModel.selectSeriesCategory(cat.categoryId)
    }
}
