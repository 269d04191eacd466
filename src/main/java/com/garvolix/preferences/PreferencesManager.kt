/*
 * Keeps login details, favorite and recently watched stream ids, display settings and per-stream
 * playback positions in one private SharedPreferences file. Every setter writes through an editor
 * finished with apply(). Enum settings are stored as ordinals and read back with a bounds check
 * that falls back to a default. Reordering ThemeMode, AppLanguage or SubtitleSize therefore
 * changes the meaning of values already saved. Favorites are stored as a string set, and recents
 * as one comma-joined string.
 */
package com.garvolix.preferences

import android.content.Context
import android.content.SharedPreferences

class PreferencesManager(context: Context) {

    /**
     * Every key in the companion object is read and written in this single file.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("xstream_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_SERVER_URL = "server_url"
        private const val KEY_USERNAME = "username"
        private const val KEY_PASSWORD = "password"
        private const val KEY_LOGGED_IN = "logged_in"
        private const val KEY_REMEMBER_ME = "remember_me"
        private const val KEY_FAVORITES = "favorites"
        private const val KEY_RECENTLY_WATCHED = "recently_watched"
        private const val KEY_THEME = "theme_mode"
        private const val KEY_LANGUAGE = "app_language"
        private const val KEY_SUBTITLE_SIZE = "subtitle_size"
        private const val KEY_PLAYER_ASPECT_MODE = "player_aspect_mode"
        private const val KEY_PLAYBACK_POSITION_PREFIX = "playback_position_"

        const val DEFAULT_SERVER_URL = "http://iptv.server.example:8089"
    }

    // ── Credentials ──

    fun saveCredentials(serverUrl: String, username: String, password: String, rememberMe: Boolean = true) {
        // Both flags follow rememberMe. With it false, isLoggedIn() reads false and the stored
        // password is blank, while the server URL and username are still saved.
        prefs.edit()
            .putString(KEY_SERVER_URL, serverUrl)
            .putString(KEY_USERNAME, username)
            // Save password for auto-login only if Remember Me is checked
            .putString(KEY_PASSWORD, if (rememberMe) password else "")
            .putBoolean(KEY_LOGGED_IN, rememberMe)
            .putBoolean(KEY_REMEMBER_ME, rememberMe)
            .apply()
    }

    fun isRememberMe(): Boolean = prefs.getBoolean(KEY_REMEMBER_ME, false)

    fun getServerUrl(): String = prefs.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL
    fun getUsername(): String = prefs.getString(KEY_USERNAME, "") ?: ""
    fun getPassword(): String = prefs.getString(KEY_PASSWORD, "") ?: ""
    fun isLoggedIn(): Boolean = prefs.getBoolean(KEY_LOGGED_IN, false)
    /**
     * Clears only the logged-in flag and the password. The server URL, username and remember-me
     * flag stay in place.
     */
    fun logout() = prefs.edit().putBoolean(KEY_LOGGED_IN, false).putString(KEY_PASSWORD, "").apply()

    // ── Favorites ──

    fun getFavoriteIds(): Set<Int> {
        // Stored strings that do not parse as an Int are dropped rather than failing the read.
        return prefs.getStringSet(KEY_FAVORITES, emptySet())
            ?.mapNotNull { it.toIntOrNull() }
            ?.toSet() ?: emptySet()
    }

    fun toggleFavorite(streamId: Int): Boolean {
        // Edits a fresh copy, because the set returned by getStringSet must not be modified
        // directly.
        val current = prefs.getStringSet(KEY_FAVORITES, mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        val isFav = current.contains(streamId.toString())
        if (isFav) current.remove(streamId.toString())
        else current.add(streamId.toString())
        prefs.edit().putStringSet(KEY_FAVORITES, current).apply()
        // Returns the new state. For example, if 5 is absent, it is added and true is returned.
        return !isFav
    }

    // ── Recently Watched ──

    fun getRecentlyWatchedIds(): List<Int> {
        val str = prefs.getString(KEY_RECENTLY_WATCHED, "") ?: ""
        // An empty stored string splits to [""], which toIntOrNull drops, so the result is an
        // empty list.
        return str.split(",").mapNotNull { it.trim().toIntOrNull() }
    }

    fun addRecentlyWatched(streamId: Int) {
        val list = getRecentlyWatchedIds().toMutableList()
        // Removing first keeps ids unique. For example, adding 7 to [3, 7, 9] gives [7, 3, 9].
        list.remove(streamId)
        list.add(0, streamId)
        // Only the 30 most recent ids are kept, newest first.
        prefs.edit().putString(KEY_RECENTLY_WATCHED, list.take(30).joinToString(",")).apply()
    }

    // ── Theme & Settings ──

    fun getThemeMode(): ThemeMode {
        val values = ThemeMode.values()
        val idx = prefs.getInt(KEY_THEME, ThemeMode.DARK.ordinal)
        // If a stored ordinal is outside the current enum range, DARK is returned.
        return if (idx in values.indices) values[idx] else ThemeMode.DARK
    }

    fun setThemeMode(mode: ThemeMode) = prefs.edit().putInt(KEY_THEME, mode.ordinal).apply()

    fun getLanguage(): AppLanguage {
        val values = AppLanguage.values()
        // ARABIC is used when no language has been saved or the saved index is out of range.
        val idx = prefs.getInt(KEY_LANGUAGE, AppLanguage.ARABIC.ordinal)
        return if (idx in values.indices) values[idx] else AppLanguage.ARABIC
    }

    fun setLanguage(lang: AppLanguage) = prefs.edit().putInt(KEY_LANGUAGE, lang.ordinal).apply()

    fun getSubtitleSize(): SubtitleSize {
        val values = SubtitleSize.values()
        val idx = prefs.getInt(KEY_SUBTITLE_SIZE, SubtitleSize.MEDIUM.ordinal)
        return if (idx in values.indices) values[idx] else SubtitleSize.MEDIUM
    }

    fun setSubtitleSize(size: SubtitleSize) = prefs.edit().putInt(KEY_SUBTITLE_SIZE, size.ordinal).apply()

    /**
     * Free-form string with no validation. "FIT" is returned when nothing is stored.
     */
    fun getPlayerAspectMode(): String = prefs.getString(KEY_PLAYER_ASPECT_MODE, "FIT") ?: "FIT"
    fun setPlayerAspectMode(mode: String) = prefs.edit().putString(KEY_PLAYER_ASPECT_MODE, mode).apply()

    /**
     * Each stream has its own key, such as playback_position_42. The result is 0 when none is
     * saved.
     */
    fun getPlaybackPosition(streamId: Int): Long = prefs.getLong(KEY_PLAYBACK_POSITION_PREFIX + streamId, 0L)
    fun setPlaybackPosition(streamId: Int, positionMs: Long) {
        // Negative positions are saved as 0.
        prefs.edit().putLong(KEY_PLAYBACK_POSITION_PREFIX + streamId, positionMs.coerceAtLeast(0L)).apply()
    }
    fun clearPlaybackPosition(streamId: Int) {
        // Removing the key makes getPlaybackPosition return 0 again.
        prefs.edit().remove(KEY_PLAYBACK_POSITION_PREFIX + streamId).apply()
    }
}
