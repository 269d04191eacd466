/*
 * Draws the search icon tinted white. The localized search string serves as its accessibility
 * description, so screen readers announce the action.
 */
package com.garvolix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garvolix.ui.theme.AppStrings

class MainScreenSearchIcon(
    private val strings: AppStrings,
) {

    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Search, strings.search, tint = Color.White)
    }
}
