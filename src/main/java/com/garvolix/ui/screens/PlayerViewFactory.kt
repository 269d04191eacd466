/*
 * Creates a PlayerView from a Context that is bound to the given ExoPlayer and fills its parent in
 * both directions.
 */
package com.garvolix.ui.screens

import android.content.Context
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

internal class PlayerViewFactory(
    private val exoPlayer: ExoPlayer,
) : Function1<Context, PlayerView> {
    override fun invoke(ctx: Context) = PlayerView(ctx).apply {
        player = exoPlayer
        // The built-in Media3 controller UI is turned off, so the view shows no playback controls
        // of its own.
        useController = false
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
