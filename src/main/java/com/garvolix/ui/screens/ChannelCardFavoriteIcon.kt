/*
 * Draws a 14 dp heart icon that shows favourite status: a filled heart in a fixed opaque colour
 * for favourites, and an outlined heart in white at 85% opacity otherwise.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ChannelCardFavoriteIcon(
    private val isFavorite: Boolean,
) {

    @Composable
    operator fun invoke() {
        val vector = if (isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder
        val tint = if (isFavorite) Color(0xFFEF5350) else Color.White.copy(alpha = 0.85f)
        // With a null content description, accessibility services do not announce the icon.
        Icon(vector, null, Modifier.size(14.dp), tint = tint)
    }
}
