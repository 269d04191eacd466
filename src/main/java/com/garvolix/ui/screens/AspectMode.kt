package com.garvolix.ui.screens

// Values match AspectRatioFrameLayout's RESIZE_MODE_FIT, RESIZE_MODE_FILL and RESIZE_MODE_ZOOM
enum class AspectMode(val resizeMode: Int) {
    FIT(0),
    FILL(3),
    ZOOM(4);

    fun next(): AspectMode = when (this) {
        FIT -> FILL
        FILL -> ZOOM
        ZOOM -> FIT
    }

    companion object {
        /**
         * Unknown or empty names fall back to FIT instead of throwing as valueOf would.
         */
        fun fromName(value: String): AspectMode = entries.firstOrNull { it.name == value } ?: FIT
    }
}
