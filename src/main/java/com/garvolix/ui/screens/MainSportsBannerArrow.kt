/*
 * Draws a forward arrow at Icon's default size, tinted with the theme's onSurface color instead of
 * the ambient content color, and unlabelled so it stays decorative.
 */
package com.garvolix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal val mainSportsBannerArrow: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowForward,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface
    )
}
