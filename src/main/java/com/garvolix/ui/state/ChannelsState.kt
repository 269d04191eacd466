/*
 * Models the channel list as exactly one of three states: still loading, a loaded list of live
 * streams, or a failure message.
 */
package com.garvolix.ui.state

import com.garvolix.model.LiveStream

// ── Channels UI State ────────────────────────────────────────────────────────
sealed class ChannelsState {
    object Loading : ChannelsState()
    data class Success(val channels: List<LiveStream>) : ChannelsState()
    data class Error(val message: String) : ChannelsState()
}
