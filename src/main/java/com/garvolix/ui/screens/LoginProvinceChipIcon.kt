/*
 * Supplies a parameterless composable lambda that draws the location icon at a fixed 16.dp, with a
 * null contentDescription so accessibility services skip it as decorative.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val loginProvinceChipIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.LocationOn,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
}
