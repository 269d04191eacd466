/*
 * Renders one category chip, looked up by index in an untyped list. The chip is selected when the
 * shared selectedCatId state equals that category's id. A click passes the id to the view model's
 * selectMovieCategory, so the selection moves to this chip and away from the All chip.
 */
package com.garvolix.ui.screens

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.garvolix.model.Category
import com.garvolix.ui.viewmodel.VodViewModel

// Chip for a single movie category in the category row.
class MoviesCategoryItem(
    private val items: List<*>,
    private val selectedCatId: State<String?>,
    private val vodViewModel: VodViewModel,
) {
    @Composable
    operator fun invoke(index: Int) {
        // The list is typed List<*>, so each element must be cast. An element that is not a
        // Category throws ClassCastException, and an index outside the list throws
        // IndexOutOfBoundsException.
        val category = items[index] as Category
        FilterChip(
            selected = selectedCatId.value == category.categoryId,
            onClick = { vodViewModel.selectMovieCategory(category.categoryId) },
            label = {
                Text(
                    category.categoryName,
                    style = MaterialTheme.typography.labelMedium,
                )
            },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
                selectedLabelColor = Color.White,
            ),
        )
    }
}
