/*
 * Renders the chip at one index of a category list as a FilterChip. It shows as selected only
 * while the shared selectedCatId state equals that category's id, and a tap hands the category to
 * the view model through SelectSeriesCategoryAction.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.garvolix.model.Category
import com.garvolix.ui.viewmodel.VodViewModel

/**
 * One series category filter chip, selected when it matches the chosen
 * category.
 */
internal class CategoryChipItem(
    private val items: List<Category>,
    private val selectedCatId: State<String?>,
    private val vodViewModel: VodViewModel,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws before any chip is drawn.
        val cat = items[index]
        FilterChip(
            selected = selectedCatId.value == cat.categoryId,
            onClick = SelectSeriesCategoryAction(vodViewModel, cat),
            label = { CategoryLabelContent(cat)() },
            colors = FilterChipDefaults.filterChipColors(selectedContainerColor = MaterialTheme.colorScheme.primary, selectedLabelColor = Color.White),
        )
    }
}
