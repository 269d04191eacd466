package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.garvolix.ui.theme.AppStrings
import com.garvolix.ui.viewmodel.VodViewModel

/**
 * The All category filter chip in the series category row, selected when no
 * series category is chosen.
 */
internal class AllCategoryChip(
    private val selectedCatId: State<String?>,
    private val vodViewModel: VodViewModel,
    private val strings: AppStrings,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Selected whenever selectedCatId is null. Tapping clears the category back to
        // null, so this chip becomes selected by its own tap and is never selected together with a
        // chip whose id is non-null.
        FilterChip(
            selected = selectedCatId.value == null,
            onClick = ClearSeriesCategoryAction(vodViewModel),
            label = { AllLabelContent(strings)() },
            colors = FilterChipDefaults.filterChipColors(selectedContainerColor = MaterialTheme.colorScheme.primary, selectedLabelColor = Color.White),
        )
    }
}
