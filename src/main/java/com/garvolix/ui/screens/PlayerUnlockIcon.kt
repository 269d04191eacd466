/*
 * Draws an open-lock icon at a fixed 22.dp, tinted a hard-coded white that does not follow the
 * theme, with no accessibility label of its own.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val playerUnlockIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.LockOpen,
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        tint = Color.White
    )
}
