/*
 * Implements AppPreferences as an app-wide singleton over one PreferencesManager, which does all
 * persistence. Each StateFlow is seeded once from storage at construction and afterwards changes
 * only when a mutation here sets it, so storage edits made through another path do not reach
 * observers. Every mutation writes the delegate first and then updates its flow, while the Sync
 * accessors skip the flows and read the delegate each time.
 */
package com.garvolix.data.preferences

import android.content.Context
import com.garvolix.preferences.AppLanguage
import com.garvolix.preferences.PreferencesManager
import com.garvolix.preferences.SubtitleSize
import com.garvolix.preferences.ThemeMode
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class AppPreferencesImpl @Inject constructor(
    @ApplicationContext context: Context,
) : AppPreferences {
    private val delegate = PreferencesManager(context)

    // Storage keeps the password only when "remember me" is on; this session still needs it.
    private var sessionPassword = ""

    // --- StateFlows reactivos ---
    private val _serverUrl = MutableStateFlow(delegate.getServerUrl())
    private val _username = MutableStateFlow(delegate.getUsername())
    private val _isLoggedIn = MutableStateFlow(delegate.isLoggedIn())
    private val _favoriteIds = MutableStateFlow(delegate.getFavoriteIds())
    private val _recentlyWatchedIds = MutableStateFlow(delegate.getRecentlyWatchedIds())
    private val _themeMode = MutableStateFlow(delegate.getThemeMode())
    private val _language = MutableStateFlow(delegate.getLanguage())
    private val _subtitleSize = MutableStateFlow(delegate.getSubtitleSize())

    // --- Flow API ---
    override val serverUrl: Flow<String> = _serverUrl.asStateFlow()
    override val username: Flow<String> = _username.asStateFlow()
    override val isLoggedIn: Flow<Boolean> = _isLoggedIn.asStateFlow()
    override val favoriteIds: Flow<Set<Int>> = _favoriteIds.asStateFlow()
    override val recentlyWatchedIds: Flow<List<Int>> = _recentlyWatchedIds.asStateFlow()
    override val themeMode: Flow<ThemeMode> = _themeMode.asStateFlow()
    override val language: Flow<AppLanguage> = _language.asStateFlow()
    override val subtitleSize: Flow<SubtitleSize> = _subtitleSize.asStateFlow()

    // --- Sync accessors (delegados) ---
    override fun getServerUrlSync(): String = delegate.getServerUrl()
    override fun getUsernameSync(): String = delegate.getUsername()
    /**
     * The in-memory password wins. It is empty before any saveCredentials in this process and
     * after logout, and then the stored value is used, for example after a restart with remember
     * me on.
     */
    override fun getPasswordSync(): String = sessionPassword.ifEmpty { delegate.getPassword() }
    override val isLoggedInSync: Boolean get() = delegate.isLoggedIn()
    override val isRememberMeSync: Boolean get() = delegate.isRememberMe()
    override fun getFavoriteIdsSync(): Set<Int> = delegate.getFavoriteIds()
    override fun getRecentlyWatchedIdsSync(): List<Int> = delegate.getRecentlyWatchedIds()

    // --- Mutaciones ---
    override suspend fun saveCredentials(serverUrl: String, username: String, password: String, rememberMe: Boolean) {
        delegate.saveCredentials(serverUrl, username, password, rememberMe)
        sessionPassword = password
        _serverUrl.value = serverUrl
        _username.value = username
        // The flow takes rememberMe rather than true, so a login without remember me leaves
        // isLoggedIn emitting false.
        _isLoggedIn.value = rememberMe
    }

    override suspend fun logout() {
        delegate.logout()
        sessionPassword = ""
        // Only the login flag is reset; the serverUrl and username flows keep their last values.
        _isLoggedIn.value = false
    }

    override suspend fun toggleFavorite(streamId: Int): Boolean {
        val result = delegate.toggleFavorite(streamId)
        // Rereads the whole set from storage after the toggle instead of editing the flow's copy,
        // so the flow matches what the delegate persisted.
        _favoriteIds.value = delegate.getFavoriteIds()
        return result
    }

    override suspend fun addRecentlyWatched(streamId: Int) {
        delegate.addRecentlyWatched(streamId)
        // The list is likewise reread, keeping whatever order or trimming the delegate applies.
        _recentlyWatchedIds.value = delegate.getRecentlyWatchedIds()
    }

    override suspend fun setThemeMode(mode: ThemeMode) {
        delegate.setThemeMode(mode)
        // Settings flows take the argument directly, without rereading storage.
        _themeMode.value = mode
    }

    override suspend fun setLanguage(lang: AppLanguage) {
        delegate.setLanguage(lang)
        _language.value = lang
    }

    override suspend fun setSubtitleSize(size: SubtitleSize) {
        delegate.setSubtitleSize(size)
        _subtitleSize.value = size
    }
}
