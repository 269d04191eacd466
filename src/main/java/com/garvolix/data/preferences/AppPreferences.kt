package com.garvolix.data.preferences

import com.garvolix.preferences.AppLanguage
import com.garvolix.preferences.SubtitleSize
import com.garvolix.preferences.ThemeMode
import kotlinx.coroutines.flow.Flow

/**
 * Abstracción sobre PreferencesManager.
 */
interface AppPreferences {
    val serverUrl: Flow<String>
    val username: Flow<String>
    val isLoggedIn: Flow<Boolean>
    val favoriteIds: Flow<Set<Int>>
    val recentlyWatchedIds: Flow<List<Int>>
    val themeMode: Flow<ThemeMode>
    val language: Flow<AppLanguage>
    val subtitleSize: Flow<SubtitleSize>

    /**
     * Sync members read straight from storage on each access, without suspending.
     */
    val serverUrlSync: String
    val usernameSync: String
    /**
     * Password has no Flow counterpart; it is readable only here.
     */
    val passwordSync: String
    val isLoggedInSync: Boolean
    val isRememberMeSync: Boolean
    val favoriteIdsSync: Set<Int>
    val recentlyWatchedIdsSync: List<Int>

    /**
     * In the implementation, rememberMe also sets the isLoggedIn flow.
     */
    suspend fun saveCredentials(serverUrl: String, username: String, password: String, rememberMe: Boolean)
    suspend fun logout()
    suspend fun toggleFavorite(streamId: Int): Boolean
    suspend fun addRecentlyWatched(streamId: Int)
    suspend fun setThemeMode(mode: ThemeMode)
    suspend fun setLanguage(lang: AppLanguage)
    suspend fun setSubtitleSize(size: SubtitleSize)
}
