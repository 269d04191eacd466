/*
 * Draws the refresh icon at Icon's default size with no tint or label, so it takes the surrounding
 * content color.
 */
package com.garvolix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val matchesRefreshIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = null
    )
}
