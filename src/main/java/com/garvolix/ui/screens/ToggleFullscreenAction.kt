/*
 * Builds a callback that flips the shared fullscreen flag on each call, so two calls in a row
 * restore the starting value.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState

private class ToggleFullscreenAction(
    private val isFullscreen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isFullscreen.value = !isFullscreen.value
    }
}

internal fun toggleFullscreen(isFullscreen: MutableState<Boolean>): () -> Unit = ToggleFullscreenAction(isFullscreen)
