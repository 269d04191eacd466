/*
 * Turns a tapped LiveStream into two steps: record its streamId as recently watched in
 * ChannelsViewModel, then call onChannelClick.
 */
package com.garvolix.ui.screens

import com.garvolix.model.LiveStream
import com.garvolix.ui.viewmodel.ChannelsViewModel

internal class ChannelClick(
    private val channelsViewModel: ChannelsViewModel,
    private val onChannelClick: (String, String, Int) -> Unit
) : (LiveStream) -> Unit {
    override fun invoke(channel: LiveStream) {
        channelsViewModel.addRecentlyWatched(channel.streamId)
        // Arguments follow the (String, String, Int) order: the URL built from streamId, the
        // display name, then streamId itself.
        onChannelClick(
            channelsViewModel.buildStreamUrl(channel.streamId),
            channel.name,
            channel.streamId
        )
    }
}
