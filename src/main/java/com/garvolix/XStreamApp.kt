/*
 * Builds each shared object on first access and keeps one of each for the process. The repository
 * needs the API client and preferences, and the login use case needs both the repository and
 * preferences.
 */
package com.garvolix

import android.app.Application
import com.garvolix.api.ApiClient
import com.garvolix.data.preferences.AppPreferences
import com.garvolix.data.preferences.AppPreferencesImpl
import com.garvolix.data.repository.XtreamRepositoryImpl
import com.garvolix.domain.repository.XtreamRepository
import com.garvolix.domain.usecase.LoginUseCase

/** Owns the app-wide singletons that Hilt's application component would hold. */
class XStreamApp : Application() {
    val preferences: AppPreferences by lazy { AppPreferencesImpl(this) }
    private val apiClient by lazy { ApiClient() }
    val repository: XtreamRepository by lazy { XtreamRepositoryImpl(apiClient, preferences) }
    val loginUseCase by lazy { LoginUseCase(repository, preferences) }
}
