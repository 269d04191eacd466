/*
 * Renders a titled, horizontally scrolling strip of fixed-size channel tiles and reports a tapped
 * tile's LiveStream to onChannelClick. The caller supplies both the list and the heading text, so
 * the composable holds no state of its own and shows exactly the channels passed in, in their
 * given order.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garvolix.model.LiveStream

@Composable
fun RecentlyWatchedSection(channels: List<LiveStream>, title: String, onChannelClick: (LiveStream) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items are keyed by streamId, so tile state and scroll position follow a channel when
            // the list reorders; ids must be unique within the list, because LazyRow rejects
            // duplicate keys. In the tile's modifier chain, clip comes before background and
            // clickable, so both the fill and the press ripple keep the rounded corners. Padding
            // is applied last, so the whole 96 by 56 dp tile stays clickable.
            items(channels, key = { it.streamId }) { channel ->
                Box(
                    Modifier.size(96.dp, 56.dp).clip(RoundedCornerShape(8.dp)).background(CardColor)
                        .clickable { onChannelClick(channel) }.padding(4.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The name is always white, whatever the theme, on CardColor, and anything
                    // past two lines is cut off inside the tile.
                    Text(channel.name, color = Color.White, fontSize = 11.sp, maxLines = 2, textAlign = TextAlign.Center)
                }
            }
        }
    }
}
