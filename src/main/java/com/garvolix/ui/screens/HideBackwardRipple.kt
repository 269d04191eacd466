/*
 * Hides the backward ripple after a delay.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun hideBackwardRipple(showBackwardRipple: MutableState<Boolean>) {
    // If the coroutine is cancelled during this wait, the flag is never cleared.
    delay(700)
    showBackwardRipple.value = false
}
