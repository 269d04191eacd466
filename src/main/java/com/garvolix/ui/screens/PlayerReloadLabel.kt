/*
 * Supplies Row content that places a 17.dp refresh icon, a 6.dp spacer and a fixed text label side
 * by side.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The RowScope receiver means this can only be invoked inside a Row-like layout; the icon has no
 * description, so the text alone names the action for accessibility services.
 */
internal val playerReloadLabel: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = null,
        modifier = Modifier.size(17.dp)
    )
    Spacer(Modifier.width(6.dp))
    Text("\u0625\u0639\u0627\u062f\u0629 \u062a\u062d\u0645\u064a\u0644")
}
