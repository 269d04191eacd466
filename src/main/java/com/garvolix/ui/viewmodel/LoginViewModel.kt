/*
 * Tracks the login attempt as a LoginState flow and exposes the stored server URL and username
 * from AppPreferences. login moves the state from Idle to Loading, then to Success or Error when
 * the use case returns. changeServerUrl rewrites the saved credentials, keeping the username,
 * password and remember flag. logout resets the state at once and clears the preferences in a
 * coroutine.
 */
package com.garvolix.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvolix.core.util.Result
import com.garvolix.data.preferences.AppPreferences
import com.garvolix.domain.usecase.LoginUseCase
import com.garvolix.ui.state.LoginState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val prefs: AppPreferences
) : ViewModel() {

    private val _state = MutableStateFlow<LoginState>(LoginState.Idle)
    val state: StateFlow<LoginState> = _state

    // The account shown in Settings
    val serverUrl: StateFlow<String> =
        prefs.serverUrl.stateIn(viewModelScope, SharingStarted.Eagerly, prefs.getServerUrlSync())
    /**
     * Eager sharing with a synchronously read initial value means both flows hold a value from
     * construction, before the preference flow first emits.
     */
    val username: StateFlow<String> =
        prefs.username.stateIn(viewModelScope, SharingStarted.Eagerly, prefs.getUsernameSync())

    /** True when a remembered login exists. */
    fun isLoggedIn(): Boolean = prefs.isLoggedInSync

    fun isRememberMe(): Boolean = prefs.isRememberMeSync

    fun login(serverUrl: String, username: String, password: String, rememberMe: Boolean) {
        // Blocks a second submission while one is in flight. The check and the set happen on the
        // calling thread before the coroutine launches.
        if (_state.value == LoginState.Loading) return
        _state.value = LoginState.Loading
        viewModelScope.launch {
            // A Loading result maps back to Loading, which leaves the state unchanged until a
            // later call.
            _state.value = when (val result = loginUseCase(serverUrl, username, password, rememberMe)) {
                is Result.Success -> LoginState.Success
                is Result.Error -> LoginState.Error(result.message)
                is Result.Loading -> LoginState.Loading
            }
        }
    }

    /** Keeps the account and points it at another server; the lists reload for the new key. */
    fun changeServerUrl(url: String) {
        viewModelScope.launch {
            // trimEnd removes every trailing slash, so "  abc//  " is saved as "abc". The
            // username, password and remember flag are read synchronously when the coroutine runs.
            prefs.saveCredentials(url.trim().trimEnd('/'), prefs.getUsernameSync(), prefs.getPasswordSync(), prefs.isRememberMeSync)
        }
    }

    fun logout() {
        // The state changes immediately, while clearing the preferences finishes later on
        // viewModelScope.
        _state.value = LoginState.Idle
        viewModelScope.launch { prefs.logout() }
    }
}
