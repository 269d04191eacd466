/*
 * Lays out a match card's watch action inside a Row: an 18dp play icon with no content
 * description, a 4dp spacer, and a short label chosen by whether a channel exists.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvolix.model.LiveStream

@Composable
internal fun RowScope.MatchCardLabel(channel: LiveStream?) {
    Icon(
        Icons.Default.PlayArrow,
        null,
        Modifier.size(18.dp)
    )

    Spacer(Modifier.width(4.dp))

    // A null channel shows the first Arabic string and a non-null channel shows the second; the
    // channel's own fields are never read here.
    Text(
        if (channel == null) {
            "غير متوفرة"
        } else {
            "مشاهدة"
        }
    )
}
