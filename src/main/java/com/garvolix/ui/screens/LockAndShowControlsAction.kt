/*
 * Builds a callback that sets the lock flag and shows the controls in one step, and it only ever
 * sets the lock, never clears it.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState

private class LockAndShowControlsAction(
    private val isLocked: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isLocked.value = true
        showControls.value = true
    }
}

internal fun toggleLock(isLocked: MutableState<Boolean>, showControls: MutableState<Boolean>): () -> Unit = LockAndShowControlsAction(isLocked, showControls)
