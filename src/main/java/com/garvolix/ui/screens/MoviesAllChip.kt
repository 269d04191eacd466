/*
 * Renders the "All" filter chip that clears the movie category filter. It reads the shared
 * selectedCatId state and shows as selected only while that state holds null. A click passes null
 * to the view model's selectMovieCategory, which is the same call the per-category chips use with
 * an id.
 */
package com.garvolix.ui.screens

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.garvolix.ui.theme.AppStrings
import com.garvolix.ui.viewmodel.VodViewModel

// "All" chip shown before the category chips; selected when no category is chosen.
internal class MoviesAllChip(
    private val selectedCatId: State<String?>,
    private val vodViewModel: VodViewModel,
    private val strings: AppStrings,
) {
    @Composable
    operator fun invoke() {
        // The selected chip uses the theme's primary color as its container with white label text,
        // the same colors MoviesCategoryItem uses, so the row is styled the same way throughout.
        FilterChip(
            selected = selectedCatId.value == null,
            onClick = { vodViewModel.selectMovieCategory(null) },
            label = {
                Text(
                    strings.all,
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
