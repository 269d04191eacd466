/*
 * Holds app settings with built-in defaults: per-section enable flags, the matches and error-log
 * endpoints, an optional notice and a refresh interval in minutes.
 */
package com.garvolix.utils

private const val CONFIG_URL = "http://app-backend.example/app_config.json"
private const val DEFAULT_ERROR_LOG_URL = "http://app-backend.example/xstv_errors.php"
private const val DEFAULT_MATCHES_URL = "http://app-backend.example/matches.json"

/**
 * With no arguments, every section is on, the notice is off and refresh is 15 minutes.
 */
data class RemoteConfig(
    val liveEnabled: Boolean = true,
    val matchesEnabled: Boolean = true,
    val moviesEnabled: Boolean = true,
    val seriesEnabled: Boolean = true,
    val favoritesEnabled: Boolean = true,
    val settingsEnabled: Boolean = true,
    val matchesUrl: String = DEFAULT_MATCHES_URL,
    val errorLogUrl: String = DEFAULT_ERROR_LOG_URL,
    val noticeEnabled: Boolean = false,
    val noticeTitle: String = "",
    val noticeMessage: String = "",
    val refreshMinutes: Int = 15
)
