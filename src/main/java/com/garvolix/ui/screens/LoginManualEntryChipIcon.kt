package com.garvolix.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Uses the same 16.dp decorative sizing as loginProvinceChipIcon, so the two icons match in size.
 */
internal val loginManualEntryChipIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Edit,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
}
