package com.garvolix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garvolix.ui.theme.AppStrings

class MainScreenRefreshIcon(
    private val strings: AppStrings,
) {

    @Composable
    operator fun invoke() {
        val vector = Icons.Default.Refresh
        // The localized refresh label also serves as the content description read by accessibility
        // services.
        Icon(vector, this.strings.refresh, tint = Color.White)
    }
}
