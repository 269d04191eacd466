/*
 * Wraps a call to enterPip, with a fixed activity, back handler and controls-visibility state,
 * into a no-argument callback that openExternal returns.
 */
package com.garvolix.ui.screens

import android.app.Activity
import androidx.compose.runtime.MutableState

private class EnterPipAction(
    private val activity: Activity?,
    private val onBackClick: () -> Unit,
    private val showControls: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        enterPip(activity, onBackClick, showControls)
    }
}

internal fun openExternal(activity: Activity?, onBackClick: () -> Unit, showControls: MutableState<Boolean>): () -> Unit =
    EnterPipAction(activity, onBackClick, showControls)
