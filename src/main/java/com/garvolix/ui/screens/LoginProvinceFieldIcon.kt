/*
 * Draws the location icon at Icon's default size in the current theme's primary color, with no
 * label, so screen readers treat it as decorative.
 */
package com.garvolix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal val loginProvinceFieldIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.LocationOn,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary
    )
}
