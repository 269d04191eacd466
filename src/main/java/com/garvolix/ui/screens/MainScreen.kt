/*
 * Shows live channels in a three-column grid, under a top bar that switches between the title and
 * a search field, and a scrolling row of category chips. All data comes from ChannelsViewModel
 * flows, and the screen passes user actions back to it: search, category choice, refresh,
 * favourite toggle and play. Besides real category ids, the chips use null for all, "favorites",
 * and "sports", which shows only when the view model reports sports channels. When no category or
 * query is active, a sports banner and a recent-channels row sit above the grid.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garvolix.model.LiveStream
import com.garvolix.ui.theme.LocalAppStrings
import com.garvolix.ui.viewmodel.ChannelsViewModel

/**
 * Fixed card background that does not follow the theme, so the white channel names keep their
 * contrast.
 */
internal val CardColor = Color(0xFF263039)

@Composable
fun MainScreen(gridState: LazyGridState, onPlay: (String, String, Int) -> Unit) {
    val viewModel: ChannelsViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val channels by viewModel.displayedChannels.collectAsState()
    val categories by viewModel.categories.collectAsState()
    val selectedCategoryId by viewModel.selectedCategoryId.collectAsState()
    val query by viewModel.searchQuery.collectAsState()
    val favorites by viewModel.favorites.collectAsState()
    val hasSports by viewModel.hasSportsChannels.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error = viewModel.error.collectAsState().value
    // Kept as a State instead of a delegated value so the whole holder can be passed to
    // MainScreenRecentChannelsItem.
    val recentChannels = viewModel.recentChannels.collectAsState()
    // The search bar starts open if the view model still holds a query, for example after
    // returning to this screen; plain remember does not survive configuration changes, but the
    // view model's query does.
    val searchActive = remember { mutableStateOf(viewModel.searchQuery.value.isNotEmpty()) }

    LaunchedEffect(Unit) { viewModel.loadData() }

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primary).padding(horizontal = 12.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (searchActive.value) {
                OutlinedTextField(
                    value = query,
                    onValueChange = viewModel::updateSearch,
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(strings.searchChannels) },
                    singleLine = true,
                )
                // Closing the bar also sends an empty query, so no search stays applied once the
                // field is hidden.
                IconButton(onClick = { searchActive.value = false; viewModel.updateSearch("") }, content = MainScreenSingletons.closeSearchIcon)
            } else {
                MainScreenSingletons.title()
                Spacer(Modifier.weight(1f))
                IconButton(onClick = MainScreenSearchActivate(searchActive)) { MainScreenSearchIcon(strings)() }
                IconButton(onClick = MainScreenLoadDataAction(viewModel)) { MainScreenRefreshIcon(strings)() }
            }
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                // null stands for every channel; this chip is selected only while no category is
                // chosen.
                FilterChip(selectedCategoryId == null, { viewModel.selectCategory(null) }, { Text(strings.all) }, colors = selectedChipColors())
            }
            item {
                // "favorites" and "sports" are passed to selectCategory in place of server ids and
                // compared by equality, so no real category may use either id.
                FilterChip(selectedCategoryId == "favorites", { viewModel.selectCategory("favorites") }, { Text(strings.favorites) },
                    leadingIcon = MainScreenSingletons.favoritesChipIcon, colors = selectedChipColors())
            }
            if (hasSports) item {
                FilterChip(selectedCategoryId == "sports", { viewModel.selectCategory("sports") }, { Text(strings.sportsMatches) },
                    leadingIcon = MainScreenSingletons.sportsChipIcon, colors = selectedChipColors())
            }
            // Each item passes its index to the CategoryTabsItem built here, and the click lambda
            // selects that category's id.
            items(categories.size) {
                CategoryTabsItem(categories, selectedCategoryId) { viewModel.selectCategory(it.categoryId) }(this, it)
            }
        }
        when {
            // Loading and error replace the grid only while there are no channels, so a refresh
            // keeps the current list on screen. Loading is checked first, so it wins when both
            // apply.
            isLoading && channels.isEmpty() -> Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Text(strings.loadingChannels, color = MaterialTheme.colorScheme.onBackground)
            }
            error != null && channels.isEmpty() -> Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                Text(error, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
                Button(onClick = MainScreenLoadDataAction(viewModel)) { Text(strings.retry) }
            }
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The banner and recent row appear only in the unfiltered view: no category
                // selected and a blank query.
                if (selectedCategoryId == null && query.isBlank()) {
                    if (hasSports) item(span = MainScreenSportsBannerSpan, content = MainScreenSingletons.sportsBannerItem)
                    if (recentChannels.value.isNotEmpty()) item(span = MainScreenRecentChannelsSpan) {
                        MainScreenRecentChannelsItem(strings, recentChannels, viewModel, onPlay)(this)
                    }
                }
                // With a blank query the selection itself is empty; otherwise the search matched
                // nothing, and the message says which.
                if (channels.isEmpty()) item(span = MainScreenEmptyMessageSpan) {
                    Text(if (query.isBlank()) strings.noChannels else strings.noMatchingChannels, color = MaterialTheme.colorScheme.onBackground)
                }
                // streamId is the item key, so two channels with the same id in one list would
                // make the grid throw.
                items(channels, key = { it.streamId }) { channel ->
                    ChannelCard(channel, channel.streamId in favorites, viewModel::toggleFavorite, ChannelClick(viewModel, onPlay))
                }
            }
        }
    }
}

/** A plain placeholder tile with the name, the favourite toggle in the corner; a tap plays. */
@Composable
internal fun ChannelCard(channel: LiveStream, isFavorite: Boolean, onFavorite: (Int) -> Unit, onClick: (LiveStream) -> Unit) {
    // aspectRatio(1f) makes square tiles. clip comes before background and clickable, so both the
    // colour and the ripple follow the rounded corners; the padding sits inside the clickable
    // area.
    Box(Modifier.aspectRatio(1f).clip(RoundedCornerShape(8.dp)).background(CardColor).clickable { onClick(channel) }.padding(4.dp)) {
        // Long names wrap to at most three lines and end in an ellipsis.
        Text(
            channel.name, Modifier.align(Alignment.Center), Color.White, 12.sp,
            textAlign = TextAlign.Center, maxLines = 3, overflow = TextOverflow.Ellipsis,
        )
        // The favourite button sits over the tile's corner and handles its own taps, so pressing
        // it toggles the favourite without starting playback.
        IconButton({ onFavorite(channel.streamId) }, Modifier.align(Alignment.TopEnd).size(24.dp)) { ChannelCardFavoriteIcon(isFavorite)() }
    }
}
