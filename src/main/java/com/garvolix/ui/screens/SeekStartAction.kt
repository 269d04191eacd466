/*
 * Builds a callback that raises the shared seeking flag, which SeekCommitAction lowers again after
 * it applies the seek.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState

private class SeekStartAction(
    private val isSeeking: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isSeeking.value = true
    }
}

internal fun seekStart(isSeeking: MutableState<Boolean>): () -> Unit = SeekStartAction(isSeeking)
