/*
 * Lays out a featured match's watch action inside a Row: an 18dp play icon, a 4dp gap, then a
 * label whose wording depends only on whether a channel was found.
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
internal fun RowScope.FeaturedMatchLabel(channel: LiveStream?) {
    Icon(
        Icons.Default.PlayArrow,
        null,
        Modifier.size(18.dp)
    )

    Spacer(Modifier.width(4.dp))

    // A null channel shows the first Arabic string and any non-null channel shows the second; no
    // field of the channel is read.
    Text(
        if (channel == null) {
            "القناة غير متوفرة"
        } else {
            "مشاهدة الآن"
        }
    )
}
