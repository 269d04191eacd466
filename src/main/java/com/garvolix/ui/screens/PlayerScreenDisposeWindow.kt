/*
 * Undoes the player screen's window setup when its Compose effect is disposed. Picture-in-picture
 * is disallowed and unrequested, keep-screen-on is cleared, the system bars are shown again and
 * the orientation is released.
 */
package com.garvolix.ui.screens

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.garvolix.MainActivity

internal class PlayerScreenDisposeWindow(
    private val window: Window?,
    private val activity: Activity?
) : DisposableEffectResult {
    override fun dispose() {
        MainActivity.setPlayerAllowsPip(allow = false)
        MainActivity.setPlayerPipRequested(requested = false)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A null window or activity skips only the step that needs it, and the other steps still
        // run.
        window?.let { win ->
            val controller = WindowCompat.getInsetsController(win, win.decorView)
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
        // Unspecified lets the system choose the orientation again.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
