/*
 * Click handler object that passes its one fixed category to the callback each time it is invoked.
 */
package com.garvolix.ui.screens

import com.garvolix.model.Category

internal class CategoryTabsSelectAction(
    private val onSelectCategory: (Category) -> Unit,
    private val category: Category,
) : () -> Unit {
    override fun invoke() {
        onSelectCategory(category)
    }
}
