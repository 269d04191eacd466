/*
 * Declares the settings and session contract in two forms: Flow properties for observers and Sync
 * accessors for one-off reads, plus suspend mutations. In AppPreferencesImpl each mutation writes
 * storage and then updates the matching flow, so values should change only through these methods
 * for observers to see them.
 */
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
     * In AppPreferencesImpl these read storage on every call instead of the flows' current values;
     * getPasswordSync prefers the in-memory session password.
     */
    fun getServerUrlSync(): String
    fun getUsernameSync(): String
    fun getPasswordSync(): String
    val isLoggedInSync: Boolean
    val isRememberMeSync: Boolean
    fun getFavoriteIdsSync(): Set<Int>
    fun getRecentlyWatchedIdsSync(): List<Int>

    /**
     * rememberMe both controls persistence and becomes the isLoggedIn flow's value in
     * AppPreferencesImpl.
     */
    suspend fun saveCredentials(serverUrl: String, username: String, password: String, rememberMe: Boolean)
    suspend fun logout()
    suspend fun toggleFavorite(streamId: Int): Boolean
    suspend fun addRecentlyWatched(streamId: Int)
    suspend fun setThemeMode(mode: ThemeMode)
    suspend fun setLanguage(lang: AppLanguage)
    suspend fun setSubtitleSize(size: SubtitleSize)
}
