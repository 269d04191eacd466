/*
 * Builds a callback that clears the lock flag, and unlike LockAndShowControlsAction it leaves the
 * controls' visibility untouched.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState

private class UnlockAction(
    private val isLocked: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isLocked.value = false
    }
}

internal fun unlockScreen(isLocked: MutableState<Boolean>): () -> Unit = UnlockAction(isLocked)
