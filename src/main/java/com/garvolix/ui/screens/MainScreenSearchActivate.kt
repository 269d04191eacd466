/*
 * A no-argument callback that sets the shared search-active state to true, so composables that
 * read that state recompose.
 */
package com.garvolix.ui.screens

import androidx.compose.runtime.MutableState

class MainScreenSearchActivate(
    private val searchActiveState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        searchActiveState.value = true
    }
}
