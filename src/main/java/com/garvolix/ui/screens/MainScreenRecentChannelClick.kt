/*
 * Handles a tap on a recent channel: it first records the channel as recently watched, then passes
 * the built stream URL, the name and the id to the click callback.
 */
package com.garvolix.ui.screens

import com.garvolix.model.LiveStream
import com.garvolix.ui.viewmodel.ChannelsViewModel

class MainScreenRecentChannelClick(
    private val viewModel: ChannelsViewModel,
    private val onChannelClick: (String, String, Int) -> Unit,
) : (LiveStream) -> Unit {

    override fun invoke(ch: LiveStream) {
        viewModel.addRecentlyWatched(ch.streamId)
        onChannelClick(viewModel.buildStreamUrl(ch.streamId), ch.name, ch.streamId)
    }
}
