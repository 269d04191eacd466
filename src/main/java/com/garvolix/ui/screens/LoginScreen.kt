/*
 * Renders the login form, hands its fields to LoginViewModel and calls onLoginSuccess once the
 * state flow reports success. The fields live in rememberSaveable state, seeded from the view
 * model's saved server URL, username and remember-me flag. The password always starts empty. The
 * state flow drives the error text, the disabled button and the spinner.
 */
package com.garvolix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.garvolix.R
import com.garvolix.ui.state.LoginState
import com.garvolix.ui.theme.LocalAppStrings
import com.garvolix.ui.viewmodel.LoginViewModel

/**
 * Manual server entry only: the code holds no province list to pick a server from.
 */
@Composable
fun LoginScreen(viewModel: LoginViewModel, onLoginSuccess: () -> Unit) {
    val strings = LocalAppStrings.current
    val state by viewModel.state.collectAsState()
    // rememberSaveable keeps typed text across rotation and process recreation. The view model's
    // value is read only to set the starting text, so later changes to viewModel.serverUrl do not
    // reach this field.
    var serverUrl by rememberSaveable { mutableStateOf(viewModel.serverUrl.value) }
    var username by rememberSaveable { mutableStateOf(viewModel.username.value) }
    // The password is never prefilled, even when remember-me is on.
    var password by rememberSaveable { mutableStateOf("") }
    var rememberMe by rememberSaveable { mutableStateOf(viewModel.isRememberMe()) }

    // Keyed on state, so the effect restarts only when a different state value arrives.
    // onLoginSuccess is called once per arrival at Success, not on every recomposition.
    LaunchedEffect(state) {
        if (state is LoginState.Success) onLoginSuccess()
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.app_name),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(strings.iptvPlayer, color = MaterialTheme.colorScheme.onBackground)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(strings.connectionMode, color = MaterialTheme.colorScheme.onBackground)
            // Always selected, with an empty click handler: the chip only labels the single mode.
            FilterChip(
                selected = true,
                onClick = {},
                label = { Text(strings.manualEntry) },
                leadingIcon = LoginScreenSingletons.manualEntryChipIcon,
            )
        }
        // KeyboardType.Uri only changes the on-screen keyboard. Nothing is checked here, and
        // LoginUseCase trims the value and its trailing slashes later.
        OutlinedTextField(
            value = serverUrl,
            onValueChange = { serverUrl = it },
            label = { Text(strings.serverUrlField) },
            leadingIcon = LoginScreenSingletons.serverFieldIcon,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = username,
            onValueChange = { username = it },
            label = { Text(strings.usernameField) },
            leadingIcon = LoginScreenSingletons.usernameFieldIcon,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // PasswordVisualTransformation masks the characters on screen only; the state still holds
        // the plain text that is sent to login.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text(strings.password) },
            leadingIcon = LoginScreenSingletons.passwordFieldIcon,
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )
        // The checkbox only updates local state. The choice reaches the view model only when the
        // button is pressed.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = rememberMe, onCheckedChange = { rememberMe = it })
            Text(strings.rememberMe, color = MaterialTheme.colorScheme.onBackground)
        }
        (state as? LoginState.Error)?.let { error ->
            Text(error.message, color = MaterialTheme.colorScheme.error)
        }
        // Sends the raw field values, leaving trimming to LoginUseCase. Disabling the button while
        // the state is Loading stops a second request from starting before the first ends.
        Button(
            onClick = { viewModel.login(serverUrl, username, password, rememberMe) },
            enabled = state != LoginState.Loading,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The spinner takes the label's place during loading, so the button keeps its position
            // and width.
            if (state == LoginState.Loading) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Text(strings.login)
            }
        }
    }
}
