/*
 * Draws the favorite icon at a fixed 16.dp; with no tint given, Icon falls back to its default
 * content-color tint, and the null description marks it as decorative.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val mainFavoritesChipIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Favorite,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
}
