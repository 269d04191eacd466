/*
 * Builds a no-argument callback that advances the shared aspect mode to its next value and saves
 * that mode's name to preferences.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState
import com.garvolix.preferences.PreferencesManager

private class CycleAspectModeAction(
    private val prefs: PreferencesManager,
    private val aspectMode: MutableState<AspectMode>,
) : () -> Unit {
    override fun invoke() {
        aspectMode.value = aspectMode.value.next()
        // This reads the state after the assignment, so the saved name is the new mode.
        prefs.setPlayerAspectMode(aspectMode.value.name)
    }
}

internal fun cycleAspect(prefs: PreferencesManager, aspectMode: MutableState<AspectMode>): () -> Unit = CycleAspectModeAction(prefs, aspectMode)
