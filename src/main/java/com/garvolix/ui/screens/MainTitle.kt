/*
 * Renders a fixed title string in white at 20.sp and extra-bold weight; the hard-coded color does
 * not change with the theme.
 */
package com.garvolix.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val mainTitle: @Composable () -> Unit = {
    Text(
        text = "xStream TV",
        color = Color.White,
        fontSize = 20.sp,
        fontWeight = FontWeight.ExtraBold
    )
}
