/*
 * Fixed set of navigation destinations, Serializable so a destination can be passed in serialized
 * form.
 */
package com.garvolix.ui.navigation

import java.io.Serializable

sealed class Screen : Serializable {
    object Splash : Screen()
    object Login : Screen()
    object Home : Screen()
    /**
     * The only destination that carries arguments; isLive is true unless the caller sets it.
     */
    data class Player(
        val streamUrl: String,
        val channelName: String,
        val streamId: Int,
        val isLive: Boolean = true
    ) : Screen()
}
