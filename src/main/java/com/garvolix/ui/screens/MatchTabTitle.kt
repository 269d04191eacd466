/*
 * Shows a tab's title text, limited to a single line.
 */
package com.garvolix.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun MatchTabTitle(tab: MatchTab) {
    Text(tab.title, maxLines = 1)
}
