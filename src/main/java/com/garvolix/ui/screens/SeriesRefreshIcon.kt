package com.garvolix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * A refresh icon with the same onSurface tint and decorative role as seriesSearchIcon.
 */
internal val seriesRefreshIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface
    )
}
