/*
 * Shows the Material icon for a MatchTab, with no content description.
 */
package com.garvolix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Scoreboard
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Today
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun MatchTabIcon(tab: MatchTab) {
    Icon(
        when (tab) {
            MatchTab.TODAY -> Icons.Default.Today
            MatchTab.IMPORTANT -> Icons.Default.Star
            MatchTab.RESULTS -> Icons.Default.Scoreboard
            MatchTab.LEAGUES -> Icons.Default.EmojiEvents
        },
        null
    )
}
