/*
 * Tracks a login attempt: idle, loading, success, or an error message.
 */
package com.garvolix.ui.state

sealed class LoginState {
    object Idle    : LoginState()
    object Loading : LoginState()
    object Success : LoginState()
    data class Error(val message: String) : LoginState()
}
