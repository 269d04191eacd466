/*
 * Shows the favourite channels in a three-column grid, or a hint when there are none. It gets
 * ChannelsViewModel through hiltViewModel and asks it to load data when first composed. Each card
 * can toggle the favourite, and a tap goes through ChannelClick to onPlay.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garvolix.ui.theme.LocalAppStrings
import com.garvolix.ui.viewmodel.ChannelsViewModel

/**
 * gridState is owned by the caller, so the scroll position is kept when this composable leaves and
 * comes back.
 */
@Composable
fun FavoritesScreen(gridState: LazyGridState, onPlay: (String, String, Int) -> Unit) {
    val viewModel: ChannelsViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val channels by viewModel.favoriteChannels.collectAsState()

    // Keyed on Unit, so loadData runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadData() }

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(8.dp)) {
        Text(strings.favoritesTitle, Modifier.padding(8.dp), MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        // An empty list shows the two hint texts in place of an empty grid.
        if (channels.isEmpty()) {
            Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                Text(strings.noFavoritesYet, color = MaterialTheme.colorScheme.onBackground)
                Text(strings.addChannelsHint, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
            }
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                state = gridState,
                contentPadding = PaddingValues(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keying by streamId keeps each card tied to its channel when favourites are added
                // or removed; a duplicate id in the list would make the grid throw. isFavorite is
                // passed as true because this list holds only favourites.
                items(channels, key = { it.streamId }) { channel ->
                    ChannelCard(channel, true, viewModel::toggleFavorite, ChannelClick(viewModel, onPlay))
                }
            }
        }
    }
}
