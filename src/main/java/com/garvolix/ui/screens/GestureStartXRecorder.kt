/*
 * Returns a callback that stores a gesture's starting X position in shared state.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal fun GestureStartXRecorder(gestureStartX: MutableState<Float>): (Offset) -> Unit =
    { offset -> gestureStartX.value = offset.x }
