/*
 * Draws one category chip's text from its categoryName in labelMedium style, the same style the
 * All chip's label uses.
 */
package com.garvolix.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.garvolix.model.Category

/**
 * A per-category chip's label content.
 */
internal class CategoryLabelContent(
    private val cat: Category,
) {

    @Composable
    operator fun invoke() {
        Text(cat.categoryName, style = MaterialTheme.typography.labelMedium)
    }
}
