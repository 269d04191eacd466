package com.garvolix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Like loginProvinceFieldIcon, it uses the primary tint and default size, and has no accessibility
 * label.
 */
internal val loginUsernameFieldIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Person,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary
    )
}
