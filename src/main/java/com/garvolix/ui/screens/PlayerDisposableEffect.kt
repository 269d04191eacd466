/*
 * Runs when PlayerScreen's effect leaves composition: unhooks the lifecycle observer, stores the
 * movie position, then frees the player.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.garvolix.preferences.PreferencesManager

/* DisposableEffectResult for PlayerScreen: detaches the lifecycle observer, saves the
 * movie position and releases the ExoPlayer. */
class PlayerDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val exoPlayer: ExoPlayer,
    private val isLive: Boolean,
    private val prefs: PreferencesManager,
    private val streamId: Int
) : DisposableEffectResult {
    override fun dispose() { lifecycleOwner.lifecycle.removeObserver(observer)
        // Saving comes before release() because saveMoviePosition is handed the player, and a
        // released ExoPlayer must not be used again.
        saveMoviePosition(exoPlayer, isLive, prefs, streamId)
        exoPlayer.release() }
}
