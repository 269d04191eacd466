/*
 * Applies the current aspect mode's resizeMode to a PlayerView, reading the state each time it is
 * invoked.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.ui.PlayerView

internal class ResizeModeUpdater(
    private val aspectMode: MutableState<AspectMode>,
) : Function1<PlayerView, Unit> {
    override fun invoke(pv: PlayerView) {
        pv.resizeMode = aspectMode.value.resizeMode
    }
}
