/*
 * Renders one escaped Unicode character as plain 12.sp text rather than an Icon, with no explicit
 * color.
 */
package com.garvolix.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val mainSportsChipIcon: @Composable () -> Unit = {
    Text(
        text = "\u26bd",
        fontSize = 12.sp
    )
}
