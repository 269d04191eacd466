/*
 * Sends error reports in the background: report builds a JSON payload of the event, truncated and
 * scrubbed text and device details, then passes it to post on an IO coroutine. The target is the
 * errorLogUrl field as read at call time, or the built-in default when that is blank. sanitize and
 * maskUrl blank out credential-like values, and any failure while building or sending is
 * swallowed, so reporting never throws to the caller.
 */
package com.garvolix.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object DeviceLogReporter {
    private const val DEFAULT_ERROR_LOG_URL = "http://app-backend.example/xstv_errors.php"

    /** The remote config's error_log_url, once fetched. */
    @Volatile var errorLogUrl: String = DEFAULT_ERROR_LOG_URL

    /**
     * Returns at once; the URL is fixed when the call is made, so a later change to the field does
     * not redirect a report already queued.
     */
    fun report(
        context: Context,
        event: String,
        message: String,
        screen: String = "",
        level: String = "error",
        extra: String = "",
        errorLogUrl: String = this.errorLogUrl
    ) {
        // Only the application context is captured, so the coroutine does not keep an Activity
        // alive.
        val app = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            // Exceptions from building the JSON or from post are caught here and discarded.
            runCatching {
                val payload = JSONObject().apply {
                    put("event", event.take(80))
                    put("level", level.take(30))
                    put("message", sanitize(message).take(700))
                    put("screen", screen.take(80))
                    put("app_version", "1.4.4")
                    put("version_code", 27)
                    put("android", Build.VERSION.RELEASE ?: "")
                    put("device", "${Build.MANUFACTURER} ${Build.MODEL}".take(120))
                    put("device_id", deviceId(app))
                    put("extra", sanitize(extra).take(1000))
                }
                post(if (errorLogUrl.isBlank()) DEFAULT_ERROR_LOG_URL else errorLogUrl, payload.toString())
            }
        }
    }

    fun maskUrl(value: String): String {
        if (value.isBlank()) return ""
        return value
            .replace(Regex("username=[^&\\s]+", RegexOption.IGNORE_CASE), "username=***")
            .replace(Regex("password=[^&\\s]+", RegexOption.IGNORE_CASE), "password=***")
            // Hide the two path segments that precede a numeric id
            .replace(Regex("/([^/?\\s]+)/([^/?\\s]+)/(\\d+)"), "/***/***/$3")
            .take(300)
    }

    /**
     * A key followed by '=', ':' or spaces keeps its name but loses its value, so "token: abc&x=1"
     * becomes "token=***&x=1"; control characters become spaces.
     */
    internal fun sanitize(value: String): String {
        return value
            .replace(Regex("(password|pass|token|secret|pwd)[=: ]+[^&\\s]+", RegexOption.IGNORE_CASE), "$1=***")
            .replace(Regex("[\u0000-\u001F]"), " ")
    }

    internal fun deviceId(context: Context): String =
        runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        }.getOrDefault("")

    @Throws(IOException::class)
    internal fun post(url: String, json: String) {
        val connection = (URL(url).openConnection() as HttpURLConnection)
        try {
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }
            // Reading the response completes the request; a status of 400 or above throws here.
            connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }
}
