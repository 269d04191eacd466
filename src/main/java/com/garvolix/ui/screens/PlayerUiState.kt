/*
 * Screen states that the listener and retryPlayback set; only Error carries text.
 */
package com.garvolix.ui.screens

sealed class PlayerUiState {
    object Loading : PlayerUiState()
    object Buffering : PlayerUiState()
    object Playing : PlayerUiState()
    object Ended : PlayerUiState()
    data class Error(val message: String) : PlayerUiState()
}
