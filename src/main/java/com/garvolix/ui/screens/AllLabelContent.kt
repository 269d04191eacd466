/*
 * Draws the All chip's text from AppStrings in the theme's labelMedium style, matching the
 * per-category chip labels.
 */
package com.garvolix.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.garvolix.ui.theme.AppStrings

/**
 * The All chip's label content.
 */
internal class AllLabelContent(
    private val strings: AppStrings,
) {

    @Composable
    operator fun invoke() {
        Text(strings.all, style = MaterialTheme.typography.labelMedium)
    }
}
