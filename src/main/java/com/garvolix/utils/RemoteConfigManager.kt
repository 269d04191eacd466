/*
 * Downloads a JSON app configuration over HTTP and maps it to a RemoteConfig. fetch moves to the
 * IO dispatcher, gets the raw text from readConfigJson, then reads feature flags, notice fields,
 * two URLs and a refresh interval, each with its own default. A failed download or parse returns
 * RemoteConfig() instead of throwing.
 */
package com.garvolix.utils

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object RemoteConfigManager {

    suspend fun fetch(): RemoteConfig = withContext(Dispatchers.IO) {
        runCatching {
            val json = JSONObject(readConfigJson())
            // A missing object becomes an empty one, so every flag falls back to its default:
            // features on, notice off.
            val feature = json.optJSONObject("features") ?: JSONObject()
            val notice = json.optJSONObject("notice") ?: JSONObject()
            // ifBlank also covers a key that is present but blank, which optString's default does
            // not. The refresh value is clamped, so 0 becomes 1 and 5000 becomes 1440.
            RemoteConfig(
                liveEnabled = feature.optBoolean("live", true),
                matchesEnabled = feature.optBoolean("matches", true),
                moviesEnabled = feature.optBoolean("movies", true),
                seriesEnabled = feature.optBoolean("series", true),
                favoritesEnabled = feature.optBoolean("favorites", true),
                settingsEnabled = feature.optBoolean("settings", true),
                matchesUrl = json.optString("matches_url", "http://cfg.tvapp.example/matches.json").ifBlank { "http://cfg.tvapp.example/matches.json" },
                errorLogUrl = json.optString("error_log_url", "http://cfg.tvapp.example/xstv_errors.php").ifBlank { "http://cfg.tvapp.example/xstv_errors.php" },
                noticeEnabled = notice.optBoolean("enabled", false),
                noticeTitle = notice.optString("title", ""),
                noticeMessage = notice.optString("message", ""),
                refreshMinutes = json.optInt("refresh_minutes", 15).coerceIn(1, 1440)
            )
        }.getOrDefault(RemoteConfig())
    }

    private fun readConfigJson(): String {
        // Timestamp query parameter keeps intermediate caches from serving a stale config
        val seed = System.currentTimeMillis()
        // The system property points runs and tests at another server.
        val configUrl = System.getProperty("xstream.config.url") ?: "http://cfg.tvapp.example/app_config.json"
        val url = URL("$configUrl?ts=$seed")
        val c = url.openConnection() as HttpURLConnection
        c.connectTimeout = 8_000
        c.readTimeout = 8_000
        c.requestMethod = "GET"
        c.useCaches = false
        // For an error status, getInputStream throws an IOException, and fetch turns that into the
        // default config.
        return c.inputStream.use { input ->
            BufferedReader(InputStreamReader(input, Charsets.UTF_8)).use { reader -> reader.readText() }
        }
    }
}
