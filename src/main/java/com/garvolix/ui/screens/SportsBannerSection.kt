/*
 * Draws a full-width rounded banner that, when tapped, asks ChannelsViewModel to select the
 * category with the literal id "sports". The banner text takes the remaining width, and the arrow
 * from MainScreenSingletons sits at the end of the row.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garvolix.ui.theme.LocalAppStrings
import com.garvolix.ui.viewmodel.ChannelsViewModel

/** Full-width banner that selects the sports chip. */
@Composable
fun SportsBannerSection() {
    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so the
    // selection lands in the same ChannelsViewModel that other composables under that owner read.
    val viewModel: ChannelsViewModel = hiltViewModel()
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable { viewModel.selectCategory("sports") }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text fill the space left over, which keeps the arrow pinned to the
        // end of the row.
        Text("\u26bd " + LocalAppStrings.current.sportsMatches, Modifier.weight(1f), MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)
        MainScreenSingletons.sportsBannerArrow()
    }
}
