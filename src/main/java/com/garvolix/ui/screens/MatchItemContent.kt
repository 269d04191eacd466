/*
 * Draws the lazy-list row at index as a MatchCard. The match is paired with the channel that
 * findMatchChannel picks from the current channel list, and with a ChannelClick tap handler.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.garvolix.model.LiveStream
import com.garvolix.ui.viewmodel.ChannelsViewModel

@Composable
fun LazyItemScope.MatchItemContent(
    index: Int,
    items: List<*>,
    channels: State<List<LiveStream>>,
    channelsViewModel: ChannelsViewModel,
    onChannelClick: (String, String, Int) -> Unit
) {
    items[index].let { value ->
        val match = value as MatchItem

        MatchCard(
            match,
            findMatchChannel(
                match,
                channels.value
            ),
            ChannelClick(
                channelsViewModel = channelsViewModel,
                onChannelClick = onChannelClick
            )
        )
    }
}
