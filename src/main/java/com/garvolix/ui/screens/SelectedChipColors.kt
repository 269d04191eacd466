/*
 * Gives filter chips a selected container in the theme's primary colour with a white label, while
 * every other chip colour keeps the FilterChipDefaults value. It must be called from composition,
 * because it reads MaterialTheme.
 */
package com.garvolix.ui.screens

import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableChipColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun selectedChipColors(): SelectableChipColors =
    FilterChipDefaults.filterChipColors(selectedContainerColor = MaterialTheme.colorScheme.primary, selectedLabelColor = Color.White)
