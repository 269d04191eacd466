package com.garvolix.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared label content of the OK text button in AppContent
internal object AppContentSingletons {
    /**
     * One shared instance, so every use gets the same label lambda.
     */
    var okButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\u062d\u0633\u0646\u0627\u064b")
    }
}
