/*
 * Hosts the Compose UI and hands Hilt's view-model lookups a component built from the application
 * on first request. It also switches to picture-in-picture when the user leaves, steered by two
 * flags the player sets through the companion.
 */
package com.garvolix

import android.app.PictureInPictureParams
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.garvolix.ui.AppContent
import dagger.hilt.internal.GeneratedComponentManager

class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    /**
     * The application must be an XStreamApp, or this cast throws when the component is first
     * requested.
     */
    private val component by lazy { ActivityComponentGlue(application as XStreamApp) }

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AppContent() }
    }

    // Leaving the app while a stream plays keeps it running in a small window, unless the
    // player's own button has already asked for that.
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // PictureInPictureParams exists only from API 26, hence the version check.
        if (playerAllowsPip && !playerPipRequested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
    }

    companion object {
        @Volatile private var playerAllowsPip = false
        @Volatile private var playerPipRequested = false

        fun setPlayerAllowsPip(allow: Boolean) { playerAllowsPip = allow }

        fun setPlayerPipRequested(requested: Boolean) { playerPipRequested = requested }
    }
}
