/*
 * Cycles the player's scaling between fit, fill and zoom, and turns a mode name back into a mode.
 */
package com.garvolix.ui.screens

import androidx.media3.ui.AspectRatioFrameLayout

// Each mode's PlayerView resize mode
enum class AspectMode(val resizeMode: Int) {
    FIT(AspectRatioFrameLayout.RESIZE_MODE_FIT),
    FILL(AspectRatioFrameLayout.RESIZE_MODE_FILL),
    ZOOM(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

    /**
     * Repeated calls go FIT, FILL, ZOOM, then back to FIT, so three calls return to the start.
     */
    fun next(): AspectMode = when (this) {
        FIT -> FILL
        FILL -> ZOOM
        ZOOM -> FIT
    }

    companion object {
        /**
         * The name must match exactly, case included; any other string gives FIT.
         */
        fun fromName(value: String): AspectMode = entries.firstOrNull { it.name == value } ?: FIT
    }
}
