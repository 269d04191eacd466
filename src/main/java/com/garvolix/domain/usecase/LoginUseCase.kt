/*
 * Tidies the login input before it reaches the repository, so the values that are tried are the
 * same ones that are saved.
 */
package com.garvolix.domain.usecase

import com.garvolix.core.util.Result
import com.garvolix.data.preferences.AppPreferences
import com.garvolix.domain.repository.XtreamRepository
import javax.inject.Inject

class LoginUseCase @Inject constructor(
    private val repository: XtreamRepository,
    private val prefs: AppPreferences
) {
    /**
     * Checks the account against the server; only an accepted login is saved.
     */
    suspend operator fun invoke(serverUrl: String, username: String, password: String, rememberMe: Boolean): Result<Boolean> {
        val url = serverUrl.trim().trimEnd('/')
        val result = repository.login(url, username.trim(), password)
        // The password is tried and saved without trimming. Error results are returned without
        // saving anything.
        if (result is Result.Success) prefs.saveCredentials(url, username.trim(), password, rememberMe)
        return result
    }
}
