/*
 * Drives the live-TV screen end to end against the stub server: each test launches the app, logs
 * in, waits for the channel grid, then uses chips, search, the favourite toggle, playback or a
 * server outage. Channel cards are found by their name combined with a click action, so plain text
 * with the same name is never mistaken for a card. The server rule is ordered before the Compose
 * rule, so the stub and its config property exist before any activity starts.
 */
package com.garvolix

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.filter
import androidx.test.core.app.ApplicationProvider
import com.garvolix.preferences.PreferencesManager
import com.garvolix.ui.theme.arabicStrings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class LiveTvTest {
    /**
     * Order 0 makes this the outer rule: the stub is started before the Compose rule is set up and
     * stopped after it is torn down.
     */
    @get:Rule(order = 0) val server = StubServer()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val ar = arabicStrings
    /**
     * All six channels in the stub data. The grid test asserts that each one has a card before it
     * filters anything.
     */
    private val names = listOf("Al Jazeera News", "قناة المعرفة", "beIN Sports 1 HD", "beIN Sports 2", "Cartoon Kids", "Spacetoon")

    /**
     * Returns the scenario so callers can press back or close the activity. Waiting for
     * "Spacetoon", the last name, means the grid has loaded before any assertion runs.
     */
    private fun openLive() = launchApp().also {
        compose.login(server.url)
        compose.waitForText("Spacetoon")
    }

    /**
     * Needs exactly one match: hasText alone would also hit titles or other labels that carry the
     * same name.
     */
    private fun card(name: String) = compose.onNode(hasText(name) and hasClickAction())

    @Test
    fun theGridListsTheChannelsAndChipsOrADebouncedSearchFilter() {
        openLive()
        names.forEach { card(it).assertExists() }
        // Waits for the sports-matches chip, which can appear later than the grid.
        compose.waitForText(ar.sportsMatches)
        compose.onNodeWithText("Sports").performClick()
        card("beIN Sports 2").assertExists()
        card("Spacetoon").assertDoesNotExist()
        compose.onNodeWithText(ar.all).performClick()
        // More than one clickable node can contain this text, so the first one is taken. After the
        // click, only channels tied to matches remain, such as beIN Sports 1 HD.
        compose.onAllNodes(hasText(ar.sportsMatches, substring = true) and hasClickAction()).onFirst().performClick()
        card("beIN Sports 1 HD").assertExists()
        card("Al Jazeera News").assertDoesNotExist()

        compose.onNodeWithContentDescription(ar.search).performClick()
        // The query is not a verbatim substring of the channel name (its last letter differs), so
        // the card only appears if the search matches past that difference.
        compose.onNodeWithText(ar.searchChannels).performTextInput("المعرفه")
        compose.passDebounce()
        card("قناة المعرفة").assertExists()
        card("Al Jazeera News").assertDoesNotExist()
    }

    @Test
    fun theFavouriteToggleMovesAChannelIntoTheFavoritesTab() {
        openLive()
        // The test treats the first clickable child of the Spacetoon card as the favourite toggle.
        // Cartoon Kids must then be absent from the favourites tab.
        card("Spacetoon").onChildren().filter(hasClickAction()).onFirst().performClick()
        compose.openTab(ar.favorites)
        compose.waitForText(ar.favoritesTitle)
        card("Spacetoon").assertExists()
        card("Cartoon Kids").assertDoesNotExist()
    }

    @Test
    fun aTapPlaysTheLiveUrlAndPutsTheChannelFirstInRecentlyWatched() {
        val app = openLive()
        // Seeds stream 5 as already watched. After stream 2 is played, the expected list is [2,
        // 5]: the newest entry goes first and the older one is kept.
        PreferencesManager(ApplicationProvider.getApplicationContext()).addRecentlyWatched(5)
        card("قناة المعرفة").performClick()
        // The live URL has the form /live/<user>/<password>/<stream id>, so this waits until the
        // player has requested stream 2.
        compose.waitUntil(10_000) { server.requested("/live/demo/demo123/2") }
        app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText(ar.recentlyWatched)
        assertEquals(listOf(2, 5), PreferencesManager(ApplicationProvider.getApplicationContext()).getRecentlyWatchedIds())
    }

    @Test
    fun theServerDownShowsTheErrorAndRetryReloads() {
        // Logs in once with the default remember flag and then closes the activity, so the second
        // launch goes straight to home while the stub is down.
        val first = launchApp()
        compose.login(server.url)
        first.close()
        server.stub.stop()
        launchApp()
        compose.waitForText("فشل تحميل القنوات. تحقق من الاتصال وأعد المحاولة.")
        // Restarts on the same port, so the server URL the app has saved reaches the stub again
        // when retry is pressed.
        server.restart()
        compose.onNodeWithText(ar.retry).performClick()
        compose.waitForText("Spacetoon")
    }
}
