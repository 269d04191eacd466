/*
 * Robolectric tests that drive PreferencesManager through the application context and check each
 * setting by reading it back: toggling favourites, the order, de-duplication and cap of the
 * recently-watched list, the fallback for stored enum indexes that are out of range, clamping of
 * negative playback positions, and which account fields survive logout.
 */
package com.garvolix.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = PreferencesManager(context)

    @Test
    fun favouritesToggleAndRecentlyWatchedKeepsNewestFirstUpToThirty() {
        assertTrue(prefs.toggleFavorite(5))
        assertTrue(prefs.toggleFavorite(6))
        assertFalse(prefs.toggleFavorite(5))
        assertEquals(setOf(6), prefs.getFavoriteIds())

        (1..35).forEach { prefs.addRecentlyWatched(it) }
        // Adding 1..35 leaves 30 ids, 35 down to 6. Re-adding 20 is expected to move it to the
        // front rather than add a second copy, so the first three ids are 20, 35, 34 and the list
        // still holds 30.
        prefs.addRecentlyWatched(20)
        val recent = prefs.getRecentlyWatchedIds()
        assertEquals(30, recent.size)
        assertEquals(listOf(20, 35, 34), recent.take(3))
        assertEquals(1, recent.count { it == 20 })
    }

    @Test
    fun storedValuesFallBackAndClampAndLogoutKeepsTheAccount() {
        // Writes raw indexes straight into the xstream_prefs file, bypassing the setters. The
        // assertions below therefore expect theme index 5 and language index -1, both out of
        // range, to read back as DARK and ARABIC.
        context.getSharedPreferences("xstream_prefs", Context.MODE_PRIVATE).edit()
            .putInt("theme_mode", 5).putInt("app_language", -1).commit()
        assertEquals(ThemeMode.DARK, prefs.getThemeMode())
        assertEquals(AppLanguage.ARABIC, prefs.getLanguage())
        prefs.setSubtitleSize(SubtitleSize.LARGE)
        assertEquals(SubtitleSize.LARGE, prefs.getSubtitleSize())

        // A negative position is expected to read back as 0.
        prefs.setPlaybackPosition(7, -500)
        assertEquals(0L, prefs.getPlaybackPosition(7))
        prefs.setPlaybackPosition(7, 42_000)
        assertEquals(42_000L, prefs.getPlaybackPosition(7))

        prefs.saveCredentials("http://tv.local", "demo", "secret", rememberMe = true)
        assertTrue(prefs.isLoggedIn())
        // Logout is expected to clear only the password and the logged-in state. The server URL,
        // the username and remember-me are kept.
        prefs.logout()
        assertFalse(prefs.isLoggedIn())
        assertEquals("http://tv.local", prefs.getServerUrl())
        assertEquals("demo", prefs.getUsername())
        assertEquals("", prefs.getPassword())
        assertTrue(prefs.isRememberMe())
    }
}
