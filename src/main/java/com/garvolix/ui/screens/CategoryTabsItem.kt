/*
 * Shows one category as a filter chip in a lazy list. The index picks the category from the list,
 * and the chip is marked selected when its id equals the current selection. A click passes that
 * category to the selection callback.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.garvolix.model.Category

class CategoryTabsItem(
    private val items: List<Category>,
    private val selectedCategoryId: String?,
    private val onSelectCategory: (Category) -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // The index must be within the bounds of items, or this lookup throws.
        val category = items[index]
        val selected = selectedCategoryId == category.categoryId
        // The click action is recreated only when the callback or the category changes
        val onClick = remember(onSelectCategory, category) {
            CategoryTabsSelectAction(onSelectCategory, category)
        }
        FilterChip(selected, onClick, { Text(category.categoryName) }, colors = selectedChipColors())
    }
}
