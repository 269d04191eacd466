/*
 * A grid item that renders the recently watched section from the current state list, with the
 * localized section title. Each tap on a channel goes through a MainScreenRecentChannelClick.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.garvolix.model.LiveStream
import com.garvolix.ui.theme.AppStrings
import com.garvolix.ui.viewmodel.ChannelsViewModel

class MainScreenRecentChannelsItem(
    private val strings: AppStrings,
    private val recentChannelsState: State<List<LiveStream>>,
    private val viewModel: ChannelsViewModel,
    private val onChannelClick: (String, String, Int) -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // Reading the state value here makes the item recompose when the list changes. A new click
        // handler is created on each recomposition.
        RecentlyWatchedSection(recentChannelsState.value, strings.recentlyWatched, MainScreenRecentChannelClick(viewModel, onChannelClick))
    }
}
